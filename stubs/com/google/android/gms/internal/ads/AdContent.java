// Stands in for the ads SDK's full-screen callback holder: c.d is the ad's FullScreenContentCallback; show() plays the ad.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdContent {
    public FullScreenContentCallback d;

    // Nothing is on screen here: shown, impression, the reward if any, then dismissed.
    public static void show(FullScreenContentCallback callback, u2.m_2 rewardListener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (rewardListener != null) {
            rewardListener.d(new Mp(new Lc(1, "reward")));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
