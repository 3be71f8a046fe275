// Stands in for the ads SDK's client logger.
package E2;

import android.util.Log;

public final class j {
    public static void d(String message) {
        Log.d("Ads", message);
    }

    public static void j(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void k(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
