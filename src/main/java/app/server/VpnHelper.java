package app.server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.Xc;
import com.google.android.gms.internal.ads.dd;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.ui.ConsentAndAdListener;
import report.ReportPayload;
import request.RequestErrorCallback;
import share.ShareTarget;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.service.V2RayVpnService;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Shared state of the ads, update and VPN flows, the backend reports and the dialogs of the main screen.
 */
public final class VpnHelper {
    public static Xc rewardedInterstitialAd;
    public static dd rewardedAd;
    public static InterstitialAd interstitialAd;
    // Minutes; MainActivity.fetchRemoteConfig replaces them with the resource defaults and the backend's values.
    public static String defualtime = "30";
    public static String inttime = "10";
    public static String rewadtime = "60";
    public static String privacyPolicyUrl = "http://127.0.0.1:18089/privacy.html";
    public static int maxTrialCount = 3;
    public static AlertDialog dialog;
    public static AlertDialog.Builder dialogBuilder;
    public static boolean isEnabled;
    public static boolean isInitialized;
    public static boolean isProxyReady;
    public static boolean isVpnRunning;

    // Stand-in: no decoder is written for the hidden strings; the input is returned unchanged.
    public static String decryptHex(String text) {
        return text;
    }

    // Stand-in: no decoder is written for the hidden strings; the input is returned unchanged.
    public static String decryptConfig(String text) {
        return text;
    }

    public static void reportDeviceData(Context context, String a, String b, String c, String d, String e, String f) {
        postReport(context, a, b, c, d, e, f);
    }

    public static void reportUserData(Context context, String a, String b, String c, String d, String e, String f, String region) {
        postReport(context, a, b, c, d, e, f, region);
    }

    /** POSTs the values, in the order given, as a JSON array to <backend_url>report on a background thread. */
    private static void postReport(Context context, String... values) {
        final String url = context.getString(R.string.backend_url) + "report";
        final byte[] body = new JSONArray(java.util.Arrays.asList(values)).toString().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static String get_androidid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Time left; with adsReady and a loaded ad also a button that shows it. */
    public static void showStatsDialog(MainActivity activity, boolean adsReady) {
        long left = Math.max(0L, activity.getActiveTime() - System.currentTimeMillis());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.stats_title)
                .setMessage(activity.getString(R.string.stats_time_left, (left + 59_999L) / 60_000L))
                .setNegativeButton(R.string.string_close, null);
        if (adsReady && (rewardedAd != null || rewardedInterstitialAd != null || interstitialAd != null)) {
            builder.setPositiveButton(R.string.stats_watch_ad, (d, which) -> {
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new ConsentAndAdListener(activity, 1));
                } else if (rewardedInterstitialAd != null) {
                    rewardedInterstitialAd.show(activity, new ConsentAndAdListener(activity, 1));
                } else if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            });
        }
        builder.show();
    }

    public static void sendServiceAction(Context context, int key) {
        context.sendBroadcast(new Intent(V2RayVpnService.ACTION_SERVICE).putExtra("key", key).setPackage(context.getPackageName()));
    }

    /**
     * Outcome of the token check (after ConsentAndAdListener counted a refusal): while trials are left,
     * Exit or send the device report; once they are used up, Exit or send the user report with the region.
     */
    public static void showEnvironmentDialog(MainActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        int count = activity.getTrialCount();
        String userId = get_androidid(activity);
        String appVersion;
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        String locale = Locale.getDefault().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        if (count < maxTrialCount) {
            ReportPayload payload = new ReportPayload(activity, userId, Build.DEVICE, appVersion, Build.VERSION.RELEASE, Build.MODEL, locale);
            builder.setTitle(R.string.check_failed_title)
                    .setMessage(activity.getString(R.string.check_failed_message, count, maxTrialCount))
                    .setPositiveButton(R.string.send_report, new ConfirmDialogListener(payload, 1))
                    .setNegativeButton(R.string.exit_app, new ConfirmDialogListener(payload, 0));
        } else {
            RequestErrorCallback payload = new RequestErrorCallback(activity, userId, Build.DEVICE, appVersion,
                    Build.VERSION.RELEASE, Build.MODEL, locale, Locale.getDefault().getCountry());
            builder.setTitle(R.string.trial_over)
                    .setMessage(R.string.trial_over_message)
                    .setPositiveButton(R.string.send_report, new ExitOrInstallDialogListener(payload, 1))
                    .setNegativeButton(R.string.exit_app, new ExitOrInstallDialogListener(payload, 0));
        }
        builder.show();
    }

    /** Rate prompt: Rate opens the store listing (or the direct link in Tehran) and closes the app. */
    public static void showRateDialog(MainActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new LinkDialogListener(1, activity, activity.getString(R.string.app_link_url)))
                .setNegativeButton(R.string.string_close, null)
                .show();
    }

    /** Share prompt: Share sends the app link as text through a chooser. */
    public static void showShareDialog(MainActivity activity) {
        String url = activity.getString(R.string.app_link_url);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_title)
                .setMessage(url)
                .setPositiveButton(R.string.share_now, new LinkDialogListener(2, new ShareTarget(activity), url))
                .setNegativeButton(R.string.string_close, null)
                .show();
    }
}
