// Stands in for Google Mobile Ads' RewardedAd: load answers a stand-in ad (internal.ads.dd).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.dd;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        AdRequest.answer(callback, new dd());
    }

    public abstract void show(Activity activity, u2.m_2 rewardListener);
}
