package app.history;

import com.alravo.sdk.HlsProxy;
import com.alravo.sdk.P2pEngine;

/**
 * The app's P2P engine and its local stream server, shared by the player screens.
 */
public final class PlayerHolder {
    /**
     * Static fields stay null until something assigns them, and are then shared by every screen.
     */
    public static HlsProxy streamServer;
    public static P2pEngine engine;
}
