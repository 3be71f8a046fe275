// Stands in for Google Mobile Ads' RewardedInterstitialAd: load answers a stand-in ad (internal.ads.Xc).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.Xc;

public abstract class RewardedInterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        AdRequest.answer(callback, new Xc());
    }

    public abstract void show(Activity activity, u2.m_2 rewardListener);
}
