package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.dd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityMainBinding;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Stores a loaded ad in VpnHelper.rewardedAd and attaches a kind 1 FullScreenAdCallback to it. A
 * failed load clears rewardedAd and calls loadRewardedAd with retryCount + 1.
 */
public final class RewardedAdLoadCallback extends AdLoadCallback {
    public final MainActivity activity;
    public final int retryCount;

    public RewardedAdLoadCallback(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.retryCount = i;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        String error = adError.toString();
        MainActivity mainActivity = this.activity;
        if (error != null) {
            Log.d(mainActivity.tag, error);
        }
        VpnHelper.rewardedAd = null;
        mainActivity.loadRewardedAd(this.retryCount + 1);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        dd ad = (dd) obj;
        Intrinsics.checkNotNullParameter(ad, "ad");
        MainActivity mainActivity = this.activity;
        Log.d(mainActivity.tag, "Ad was loaded.");
        VpnHelper.rewardedAd = ad;
        mainActivity.updateConnectionUi();
        // The progress bar animates to 100 over 400 ms only while the VPN runs. A missing binding
        // then throws.
        if (VpnHelper.isVpnRunning) {
            ActivityMainBinding activityMainBinding = mainActivity.binding;
            if (activityMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CircularProgressBar progressads = activityMainBinding.progressads;
            Intrinsics.checkNotNullExpressionValue(progressads, "progressads");
            progressads.setProgressWithAnimation(100.0F, 400L);
        }
        // Reads the static field back instead of using ad, so the callback goes to whatever
        // rewardedAd holds now. The same retryCount is passed on.
        dd rewardedAd = VpnHelper.rewardedAd;
        if (rewardedAd != null) {
            FullScreenAdCallback fullScreenCb = new FullScreenAdCallback(mainActivity, this.retryCount, 1);
            rewardedAd.c.d = fullScreenCb;
        }
    }
}
