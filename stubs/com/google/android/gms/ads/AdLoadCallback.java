// Stands in for Google Mobile Ads' AdLoadCallback: the stand-in loads answer through it.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError adError) {}
}
