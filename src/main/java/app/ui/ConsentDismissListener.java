package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

import vpn.proxy.fastray.ui.MainActivity;

/**
 * Runs when the consent form closes; a form error is logged and does not stop the ad check.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        if (formError != null) {
            String errorMessage = formError.getErrorCode() + ": " + formError.getMessage();
            Log.w(mainActivity.tag, errorMessage);
        }
        ConsentInformation consentInformation = mainActivity.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // getAndSet(true) lets ad init start at most once, however many times this runs.
        if (consentInformation.canRequestAds() && !mainActivity.adsRequested.getAndSet(true)) {
            C8.z_2.k(C8.z_2.a(C8.H_2.b), null, new MobileAdsInitTask(mainActivity, null), 3);
        }
    }
}
