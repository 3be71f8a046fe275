// Stands in for Google Mobile Ads' LoadAdError: what a failed stand-in load hands its callback.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
