/*
 * Handles the closing of a consent form. It logs any form error, then starts the mobile-ads init
 * task on a background IO coroutine if the stored consent information allows ads. The activity's
 * adsRequested flag is set with getAndSet, so only the first call that finds it false launches the
 * task.
 */
package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import vpn.proxy.fastray.ui.MainActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A null FormError means the form closed without error. A non-null one is only logged and
        // does not stop the ad start below.
        if (formError != null) {
            String errorMessage = formError.getErrorCode() + ": " + formError.getMessage();
            Log.w(mainActivity.tag, errorMessage);
        }
        ConsentInformation consentInformation = mainActivity.consentInformation;
        // If consentInformation was never set, this throws an uninitialized-property exception
        // instead of going on.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // canRequestAds() is checked first, so the flag is used up only when consent allows ads.
        // If consent is still missing, the flag stays false and a later dismissal can still launch
        // the task.
        if (consentInformation.canRequestAds() && !mainActivity.adsRequested.getAndSet(true)) {
            // The scope is built fresh on Dispatchers.IO with no parent job, so the task is not
            // tied to the activity's lifecycle.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MobileAdsInitTask(mainActivity, null));
        }
    }
}
