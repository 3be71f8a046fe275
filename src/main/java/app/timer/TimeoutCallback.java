package app.timer;

import app.server.ConfigUtils;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * End of a SessionTimer kind 1 run: the bought time is used up, so the VPN stops and the countdown shows zero.
 */
public final class TimeoutCallback {
    public final MainActivity activity;

    public TimeoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onTimeout() {
        if (activity.getActiveTime() == 0L) {
            ConfigUtils.stopVpn(activity);
        }
        activity.updateCountdown(activity.getActiveTime());
    }
}
