// Stands in for the ads SDK's RewardedAd implementation: a stand-in ad that plays through its callbacks.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class dd extends RewardedAd {
    public final AdContent c = new AdContent();

    @Override
    public void show(Activity activity, u2.m_2 rewardListener) {
        AdContent.show(c.d, rewardListener);
    }
}
