package app.task;

import android.text.Layout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewManager;

import org.json.JSONObject;

import kotlin.jvm.internal.Ref;

import app.server.ConfigUtils;
import app.server.VpnHelper;
import app.ui.ConsentAndAdListener;
import vpn.proxy.fastray.ui.LogcatActivity;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Posted jobs of the screens; kind picks the job. 9 scrolls the log to its end, 10 hands the country reply on,
 * 11 applies remote values, 12 asks for a review when no update flow started, 13 and 14 fetch remote values and the
 * country code (background); as task listeners 15 launches the review flow once its info is ready (the review flag is
 * written when the flow completes) and 16 shows the outcome of the environment check.
 */
public final class IndexedRunnable implements Runnable, u3.c_2 {
    public final int kind;
    public final Object ref;
    public final Object target;

    public IndexedRunnable(Object ref, int kind, MainActivity activity) {
        this.ref = ref;
        this.kind = kind;
        this.target = activity;
    }

    public IndexedRunnable(LogcatActivity activity, int kind) {
        this.ref = null;
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                LogcatActivity activity = (LogcatActivity) target;
                if (activity.binding != null) {
                    TextView text = activity.binding.logTextView;
                    Layout layout = text.getLayout();
                    if (layout != null) {
                        text.scrollTo(0, Math.max(0, layout.getHeight() - text.getHeight()));
                    }
                }
                return;
            }
            case 10:
                new ConsentAndAdListener((MainActivity) target, 1).onResponse((JSONObject) ref);
                return;
            case 11: {
                JSONObject json = (JSONObject) ref;
                VpnHelper.rewadtime = json.optString("rewadtime", VpnHelper.rewadtime);
                VpnHelper.defualtime = json.optString("defualtime", VpnHelper.defualtime);
                VpnHelper.inttime = json.optString("inttime", VpnHelper.inttime);
                VpnHelper.privacyPolicyUrl = json.optString("privacyPolicyUrl", VpnHelper.privacyPolicyUrl);
                VpnHelper.maxTrialCount = json.optInt("maxTrialCount", VpnHelper.maxTrialCount);
                return;
            }
            case 12:
                // The flag is still set when no update flow took over the screen.
                if (((Ref.BooleanRef) ref).element) {
                    ((MainActivity) target).requestReview();
                }
                return;
            case 13: {
                MainActivity activity = (MainActivity) target;
                try {
                    activity.runOnUiThread(new IndexedRunnable(getJson((String) ref), 11, activity));
                } catch (Exception e) {
                    // Unreachable backend: the defaults from the resources stay.
                }
                return;
            }
            case 14: {
                MainActivity activity = (MainActivity) target;
                int attempt = (Integer) ref;
                try {
                    JSONObject json = getJson(activity.getString(vpn.proxy.fastray.R.string.geoip_url));
                    activity.runOnUiThread(new IndexedRunnable(json, 10, activity));
                } catch (Exception e) {
                    if (attempt < MainActivity.MAX_RETRY) {
                        activity.fetchCountryCode(attempt + 1);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void k(u3.o_2 task) {
        MainActivity activity = (MainActivity) target;
        if (kind == 16) {
            VpnHelper.showEnvironmentDialog(activity);
        } else if (task.j()) {
            ((ReviewManager) ref).launchReviewFlow(activity, task.h()).addOnCompleteListener(new ConsentAndAdListener(activity, 2));
        }
    }

    private static JSONObject getJson(String url) throws Exception {
        return new JSONObject(ConfigUtils.fetchUrl(5000, 0, url));
    }
}
