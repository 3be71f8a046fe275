// Stands in for the ads SDK's RewardedInterstitialAd implementation: a stand-in ad that plays through its callbacks.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public final class Xc extends RewardedInterstitialAd {
    public final AdContent c = new AdContent();

    @Override
    public void show(Activity activity, u2.m_2 rewardListener) {
        AdContent.show(c.d, rewardListener);
    }
}
