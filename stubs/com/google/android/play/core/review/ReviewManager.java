// Stands in for Play's in-app review (ReviewManagerFactory + ReviewManager): the flow completes with nothing shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

public final class ReviewManager {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }

    // A finished task whose result is the review info to launch with.
    public u3.o_2 requestReviewFlow() {
        return new u3.o_2(true, new Object());
    }

    public u3.o_2 launchReviewFlow(Activity activity, Object reviewInfo) {
        return new u3.o_2(true, null);
    }
}
