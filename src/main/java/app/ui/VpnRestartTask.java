package app.ui;

// Starts the VPN again after a VPN option changed (kind 0: the extra option, 1: the alternative VPN).
public final class VpnRestartTask implements Runnable {
    public final SettingToggleListener listener;
    public final int kind;

    public VpnRestartTask(SettingToggleListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both kinds do the same thing; startVpn does nothing while the VPN flag is already set.
        this.listener.owner.startVpn();
    }
}
