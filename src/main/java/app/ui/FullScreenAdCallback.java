/*
 * Reacts to the full-screen lifecycle of a shown ad and keeps the ad slots in VpnHelper and the
 * activity's reward time in step with it. A dismissal clears the slot, starts a fresh load with
 * retry count 0 and clears VpnHelper.isInitialized. A failure to show clears the slot and reloads
 * with retryCount + 1, so the count only grows across consecutive failures. Showing sets
 * isInitialized, which stays true until dismissal; for the interstitial kind, showing also adds
 * VpnHelper.inttime through addRewardTime.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * One callback for three ad kinds. Kind 0 clears rewardedInterstitialAd and reloads via
 * loadRewardedInterstitialAd. Kind 1 clears rewardedAd and reloads via loadRewardedAd. Any other
 * value clears interstitialAd and reloads via loadInterstitialAd.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Selects the branch in every callback; any value other than 0 and 1 takes the interstitial
     * branch.
     */
    public final int kind;
    public final MainActivity activity;
    /**
     * Retry count of the load that produced this ad; used only when showing fails.
     */
    public final int retryCount;

    /**
     * The second int is the retry count and the third is the kind, the reverse of the field order,
     * so swapped arguments silently pick the wrong ad slot.
     */
    public FullScreenAdCallback(MainActivity mainActivity, int i, int i2) {
        this.kind = i2;
        this.activity = mainActivity;
        this.retryCount = i;
    }

    @Override
    public final void onAdClicked() {
        // All three branches log the same message.
        switch (this.kind) {
            case 0:
                Log.d(this.activity.tag, "Ad was clicked.");
                return;
            case 1:
                Log.d(this.activity.tag, "Ad was clicked.");
                return;
            default:
                Log.d(this.activity.tag, "Ad was clicked.");
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                Log.d(mainActivity.tag, "Ad dismissed fullscreen content.");
                VpnHelper.rewardedInterstitialAd = null;
                mainActivity.loadRewardedInterstitialAd(0);
                VpnHelper.isInitialized = false;
                // Reward time is granted on dismissal only when getActiveTime() returns 0, and the
                // countdown is then redrawn from the new value; while time is still active nothing
                // is added.
                if (mainActivity.getActiveTime() == 0) {
                    String str = VpnHelper.defualtime;
                    Intrinsics.checkNotNullExpressionValue(str, "defualtime");
                    mainActivity.addRewardTime(str);
                    mainActivity.updateCountdown(mainActivity.getActiveTime());
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Log.d(mainActivity2.tag, "Ad dismissed fullscreen content.");
                VpnHelper.rewardedAd = null;
                mainActivity2.loadRewardedAd(0);
                VpnHelper.isInitialized = false;
                if (mainActivity2.getActiveTime() == 0) {
                    String str2 = VpnHelper.defualtime;
                    Intrinsics.checkNotNullExpressionValue(str2, "defualtime");
                    mainActivity2.addRewardTime(str2);
                    mainActivity2.updateCountdown(mainActivity2.getActiveTime());
                    return;
                }
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                Log.d(mainActivity3.tag, "Ad dismissed fullscreen content.");
                VpnHelper.interstitialAd = null;
                // The interstitial kind gets no dismissal reward; its time was already added when
                // it showed.
                mainActivity3.loadInterstitialAd(0);
                VpnHelper.isInitialized = false;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = this.retryCount;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                Log.e(mainActivity.tag, "Ad failed to show fullscreen content.");
                VpnHelper.rewardedInterstitialAd = null;
                // Example: a kind 0 callback created with retryCount 2 that fails to show reloads
                // with 3, whereas a dismissal after a successful show reloads with 0.
                mainActivity.loadRewardedInterstitialAd(i + 1);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Log.e(mainActivity2.tag, "Ad failed to show fullscreen content.");
                VpnHelper.rewardedAd = null;
                mainActivity2.loadRewardedAd(i + 1);
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                Log.e(mainActivity3.tag, "Ad failed to show fullscreen content.");
                VpnHelper.interstitialAd = null;
                mainActivity3.loadInterstitialAd(i + 1);
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                Log.d(this.activity.tag, "Ad recorded an impression.");
                return;
            case 1:
                Log.d(this.activity.tag, "Ad recorded an impression.");
                return;
            default:
                Log.d(this.activity.tag, "Ad recorded an impression.");
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                VpnHelper.isInitialized = true;
                Log.d(this.activity.tag, "Ad showed fullscreen content.");
                return;
            case 1:
                Log.d(this.activity.tag, "Ad showed fullscreen content.");
                VpnHelper.isInitialized = true;
                return;
            default:
                VpnHelper.isInitialized = true;
                // Interstitial time is added as soon as the ad shows, whatever the active time.
                // The rewarded kinds instead add defualtime on dismissal, and only when no time is
                // active.
                String str = VpnHelper.inttime;
                Intrinsics.checkNotNullExpressionValue(str, "inttime");
                MainActivity mainActivity = this.activity;
                mainActivity.addRewardTime(str);
                Log.d(mainActivity.tag, "Ad showed fullscreen content.");
                return;
        }
    }
}
