/*
 * Handles several asynchronous results for MainActivity in a single object: a JSON location
 * response, a reward callback, completed tasks, an activity result and both outcomes of a
 * consent-information update. Each callback works directly on the shared MainActivity's binding,
 * shared preferences or methods. The country response is where ads and the consent flow start.
 * Consent success then opens the consent form through UserMessagingPlatform. The type given at
 * construction only matters in k, where it selects between two unrelated task handlers.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.google.android.gms.internal.ads.Lc;
import com.google.android.gms.internal.ads.Mp;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import app.databinding.ActivityMainBinding;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

public final class ConsentAndAdListener implements Response.Listener<JSONObject>, ActivityResultCallback, u3.c_2, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, u2.m_2 {
    /**
     * Activity that every callback reads from and writes to; none of them checks whether it is
     * still active.
     */
    public final MainActivity mainActivity;
    /**
     * Selects the branch in k: 2 records the review, and any other value takes the token and
     * trial-count path. The other callbacks ignore it.
     */
    public final int type;
    public ConsentAndAdListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Log.d("TAGggggggggggg", jSONObject.toString());
        try {
            // getString throws JSONException when countryCode is missing or null, so that response
            // leaves both ad views unchanged.
            String string = jSONObject.getString("countryCode");
            Log.d("TAGggggggggggg", string);
            // Any code other than "IR", including an empty one, shows the banner and panel and
            // starts consent and remote config. "IR" only hides the panel and never starts the
            // consent flow.
            if (!string.equals("IR")) {
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                // Throws if the response arrives before the activity has assigned its binding.
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding.adBanner.setVisibility(View.VISIBLE);
                ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding2.adPanel.setVisibility(View.VISIBLE);
                // Starts the consent request once ads are shown; a successful update then reaches
                // onConsentInfoUpdateSuccess below.
                mainActivity.requestConsent();
                mainActivity.fetchRemoteConfig();
            } else {
                ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                if (activityMainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding3.adPanel.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void d(Mp mp) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The field is cast without a type check, so a value of another type throws
        // ClassCastException here.
        Lc lc = (Lc) mp.e;
        if (lc != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                lc.c();
            } catch (RemoteException e) {
                E2.j.j("Could not forward getAmount to RewardItem", e);
            }
        }
        String rewardType = null;
        if (lc != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                rewardType = lc.b();
            } catch (RemoteException e) {
                E2.j.j("Could not forward getType to RewardItem", e);
            }
        }
        // The time added comes from the shared VpnHelper setting, not from the reward item. It is
        // credited even when lc is null or both calls above fail, because their failures are only
        // logged.
        String rewardTime = VpnHelper.rewadtime;
        Intrinsics.checkNotNullExpressionValue(rewardTime, "rewadtime");
        mainActivity.addRewardTime(rewardTime);
        Log.d(mainActivity.tag, "User earned the reward.");
    }

    @Override
    public void k(u3.o_2 task) {
        MainActivity mainActivity = this.mainActivity;
        switch (this.type) {
            case 2:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "<anonymous parameter 0>");
                Log.d("review", "complete");
                // Writes review=1 whatever the task outcome, because this branch never inspects
                // the task.
                mainActivity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putInt("review", 1).apply();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // Only when both i() and j() are true is the result read; field a of the result is
                // stored under "cv". Any exception while reading it is printed and nothing is
                // saved.
                if (task.i() && task.j()) {
                    try {
                        String token = ((B4.b_2) task.h()).a;
                        Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
                        mainActivity.getSharedPreferences("preferences", 0).edit().putString("cv", token).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (task.i() && !task.j()) {
                    // Failed attempts are counted up to the allowed maximum
                    int trialCount = mainActivity.getTrialCount();
                    // Example: with a count of 2 and a maximum of 3, the value 3 is encoded with
                    // the device's Android ID and saved under "t_c". At a count of 3 nothing is
                    // written.
                    if (trialCount < VpnHelper.maxTrialCount) {
                        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("preferences", 0).edit();
                        String androidId = VpnHelper.get_androidid(mainActivity);
                        Intrinsics.checkNotNullExpressionValue(androidId, "get_androidid(...)");
                        editor.putString("t_c", MainActivity.encodeTrialCount(trialCount + 1, androidId)).apply();
                    }
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "it");
        // Other result codes are ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            mainActivity.onResultOk();
        }
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Failure is only logged; no retry is made and ads stay as onResponse left them.
        Log.w(mainActivity.tag, formError.getErrorCode() + ": " + formError.getMessage());
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The form appears only when the platform reports that one is required;
        // ConsentDismissListener handles its dismissal.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, new ConsentDismissListener(mainActivity));
    }
}
