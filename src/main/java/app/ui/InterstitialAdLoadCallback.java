/*
 * Handles the result of an interstitial load. On success the ad is published to
 * VpnHelper.interstitialAd and the connection UI is refreshed. The ads progress bar is completed
 * while the VPN runs, and a kind 2 full-screen callback is attached so that dismissal or failure
 * to show triggers the next load. On failure the load is retried with a higher count.
 */
package app.ui;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ga;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityMainBinding;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Stores a loaded InterstitialAd in VpnHelper.interstitialAd and attaches a kind 2 FullScreenAdCallback
 * to it. A failed load clears interstitialAd and calls loadInterstitialAd with retryCount + 1.
 */
public final class InterstitialAdLoadCallback extends AdLoadCallback {
    public final MainActivity activity;
    public final int retryCount;

    public InterstitialAdLoadCallback(MainActivity mainActivity, int i) {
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
        VpnHelper.interstitialAd = null;
        // No limit is applied here; each failure passes the count raised by one, so successive
        // failures give 1, then 2, then 3 from a start of 0.
        mainActivity.loadInterstitialAd(this.retryCount + 1);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        MainActivity mainActivity = this.activity;
        Log.d(mainActivity.tag, "Ad was loaded.");
        VpnHelper.interstitialAd = interstitialAd;
        // The UI is refreshed after the slot is set, so it already sees the new ad.
        mainActivity.updateConnectionUi();
        if (VpnHelper.isVpnRunning) {
            ActivityMainBinding activityMainBinding = mainActivity.binding;
            // Reading binding before it is set throws, so this path needs the activity's layout to
            // be bound first.
            if (activityMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            CircularProgressBar progressads = activityMainBinding.progressads;
            Intrinsics.checkNotNullExpressionValue(progressads, "progressads");
            // Animates the bar to 100 over 400 ms.
            progressads.setProgressWithAnimation(100.0F, 400L);
        }
        // Reads the static field back, so the callback goes to whatever interstitialAd holds now. The
        // same retryCount is passed on.
        InterstitialAd interstitialAd2 = VpnHelper.interstitialAd;
        if (interstitialAd2 != null) {
            FullScreenAdCallback fullScreenContentCallback = new FullScreenAdCallback(mainActivity, this.retryCount, 2);
            ga interstitialAd3 = (ga) interstitialAd2;
            // A RemoteException while attaching the callback is caught here, so the ad stays
            // stored in interstitialAd even without the callback.
            try {
                A2.K_2 adManager = interstitialAd3.c;
                if (adManager != null) {
                    adManager.r0(new A2.s(fullScreenContentCallback));
                }
            } catch (RemoteException e) {
                E2.j.k("#007 Could not call remote method.", e);
            }
        }
    }
}
