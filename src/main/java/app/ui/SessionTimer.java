/*
 * Counts down either a fixed session for MainActivity or a caller-given span for a
 * TimeoutCallback; the kind field picks what happens at the end. Ticks do nothing, and all the
 * work happens in onFinish.
 */
package app.ui;

import android.os.CountDownTimer;

import java.util.Calendar;

import kotlin.Lazy;
import app.timer.TimeoutCallback;
import app.server.ConfigUtils;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

public final class SessionTimer extends CountDownTimer {
  public final int kind;
  public final Object target;

  public SessionTimer(MainActivity activity) {
    // 7 * 60 * 1000 = 420000 ms, ticking every second.
    super(7L * 60 * 1000L, 1000L);
    this.kind = 0;
    this.target = activity;
  }

  public SessionTimer(long millisInFuture, TimeoutCallback callback) {
    super(millisInFuture, 1000L);
    this.kind = 1;
    this.target = callback;
  }

  @Override
  public final void onTick(long t) {
    switch (this.kind) {
      case 1:
        break;
    }
  }

  @Override
  public final void onFinish() {
    switch (this.kind) {
      case 0:
        MainActivity mainActivity = (MainActivity) this.target;
        try {
          // On expiry all three ad slots are cleared and the UI is refreshed; a subscription
          // prompt follows only when getActiveTime() returns 0.
          VpnHelper.interstitialAd = null;
          VpnHelper.rewardedAd = null;
          VpnHelper.rewardedInterstitialAd = null;
          mainActivity.updateConnectionUi();
          long telemetry = mainActivity.getActiveTime();
          long minutesLeft = (telemetry - Calendar.getInstance().getTime().getTime()) / (60 * 1000L);
          if (telemetry == 0L) {
            Lazy encroot = ConfigUtils.configLazy;
            ConfigUtils.promptSubscription(mainActivity);
          }
        } catch (Exception e) {
          // Failures here are printed and never reach the timer.
          e.printStackTrace();
        }
        break;
      default:
        ((TimeoutCallback) this.target).onTimeout();
        break;
    }
  }
}
