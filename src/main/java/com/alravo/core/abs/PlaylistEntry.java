package com.alravo.core.abs;

/**
 * A playlist copy with its media sequence.
 */
public final class PlaylistEntry {
    /**
     * Both fields are final, so an entry never changes after creation.
     */
    public final long seq;
    public final String data;

    public PlaylistEntry(long seq, String data) {
        this.seq = seq;
        this.data = data;
    }
}
