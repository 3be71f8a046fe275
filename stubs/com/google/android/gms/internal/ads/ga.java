// Stands in for the ads SDK's InterstitialAd implementation: c (the ad manager) holds the content callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ga extends InterstitialAd {
    public final A2.K_2 c = new A2.K_2();

    @Override
    public void show(Activity activity) {
        AdContent.show(c.a == null ? null : c.a.a, null);
    }
}
