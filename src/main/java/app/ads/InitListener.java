/*
 * Writes one debug line tagged "Ads" once the ads SDK reports that initialization has finished,
 * whatever status it passes in.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs when the ads SDK finishes initializing.
 */
public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("Ads", "Mobile ads initialized");
    }
}
