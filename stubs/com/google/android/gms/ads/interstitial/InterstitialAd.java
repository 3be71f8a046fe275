// Stands in for Google Mobile Ads' InterstitialAd: load answers a stand-in ad (internal.ads.ga).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.ga;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        AdRequest.answer(callback, new ga());
    }

    public abstract void show(Activity activity);
}
