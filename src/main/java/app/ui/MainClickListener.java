/*
 * Handles clicks on the main screen, with action choosing the behavior. Actions 0 to 3 run the
 * environment checks, open the privacy policy URL, accept the terms, or close the app. Action 4
 * stops the VPN or connects the selected server. Action 5 and every unmatched action open the
 * stats dialog, differing only in when they pass true. Most actions read activity.binding or the
 * view model, so the listener should only fire after the activity has set them up.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.view.View;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.ActivityMainBinding;
import app.server.ConfigUtils;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.runEnvironmentChecks();
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                String str = VpnHelper.privacyPolicyUrl;
                // A null URL throws here instead of reaching openUrl.
                Intrinsics.checkNotNullExpressionValue(str, "praivcy");
                ConfigUtils.openUrl(activity, str);
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding = activity.binding;
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding.termsLayout.setVisibility(View.GONE);

                // accept_term is stored as the string "yes".
                SharedPreferences s = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                // apply() writes asynchronously, so the value is visible in memory at once but may
                // reach disk later.
                s.edit().putString("accept_term", "yes").apply();
                return;
            }
            case 3: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                activity.finishAffinity();
                return;
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Object obj = mainActivity.getViewModel().getRunningLive().getValue();
                // A value not yet set counts as null, so only an explicit TRUE stops the VPN;
                // anything else connects.
                if (Intrinsics.areEqual(obj, Boolean.TRUE)) {
                        ConfigUtils.stopVpn(mainActivity);
                } else {
                    MMKV mmkv = (MMKV) mainActivity.deferredDefault.getValue();
                    // A missing MMKV store and a missing pref_mode both fall back to "VPN", so the
                    // VPN permission check is the default path.
                    String prefMode = mmkv != null ? mmkv.e("pref_mode") : null;
                    if (prefMode == null) {
                        prefMode = "VPN";
                    }

                    if (prefMode.equals("VPN")) {
                        // VpnService.prepare returns null when the app already holds VPN
                        // permission. Otherwise the returned intent is launched to ask the user,
                        // and this click does not connect.
                        Intent intent = VpnService.prepare(mainActivity);
                        if (intent != null) {
                            mainActivity.activityResultLauncher.launch(intent);
                        } else {
                            mainActivity.connectSelectedServer();
                        }
                    } else {
                        // Any mode other than "VPN" connects without the VPN permission check.
                        mainActivity.connectSelectedServer();
                    }
                }
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The dialog opens only when at least one of the three ad objects is set; with
                // none set, the click does nothing.
                if (VpnHelper.rewardedAd != null || VpnHelper.rewardedInterstitialAd != null || VpnHelper.interstitialAd != null) {
                    VpnHelper.showStatsDialog(activity, true);
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding = activity.binding;
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Passes true only when connectedLayout is visible and a config exists;
                // otherwise passes false.
                if (activityMainBinding.connectedLayout.getVisibility() == View.VISIBLE
                        && (VpnHelper.rewardedAd != null || VpnHelper.rewardedInterstitialAd != null || VpnHelper.interstitialAd != null)) {
                    VpnHelper.showStatsDialog(activity, true);
                } else {
                    VpnHelper.showStatsDialog(activity, false);
                }
                return;
            }
        }
    }
}
