// Stands in for Google Mobile Ads' AdRequest; it also answers the stand-in loads (ads can't be had here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    // Only a test sets this: that many coming loads fail with "No fill" (code 3).
    public static int failNextLoads;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    // Answers a load on the main thread, as the SDK does: the stand-in ad, or a failure while failNextLoads lasts.
    @SuppressWarnings("unchecked")
    public static void answer(AdLoadCallback callback, Object ad) {
        final boolean fail;
        synchronized (AdRequest.class) {
            fail = failNextLoads > 0;
            if (fail) {
                failNextLoads--;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
