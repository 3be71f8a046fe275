/*
 * Handles a dialog button press by branching on a fixed kind code. Kind 0 closes the hosting
 * MainActivity. Every other value passes the callback's context and seven of its string fields to
 * VpnHelper.reportUserData.
 */
package app.server;

import request.RequestErrorCallback;

import android.content.Context;
import android.content.DialogInterface;

import vpn.proxy.fastray.ui.MainActivity;

public final class ExitOrInstallDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RequestErrorCallback activityParams;

    public ExitOrInstallDialogListener(RequestErrorCallback activityParams, int kind) {
        this.kind = kind;
        this.activityParams = activityParams;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // The callback's context is cast straight to MainActivity, so any other context type
            // throws ClassCastException.
            case 0:
                ((MainActivity) (Context) activityParams.context).finish();
                break;
            // Every kind other than 0 takes this branch, including negative values.
            default:
                RequestErrorCallback params = activityParams;
                String userid = (String) params.userId;
                String usercity = (String) params.deviceId;
                String usercountry = (String) params.appVersion;
                String usercountryshort = (String) params.osVersion;
                String versionName = (String) params.model;
                String versionCode = (String) params.locale;
                String countryCode = (String) params.region;
                // The order passed is userId, deviceId, appVersion, osVersion, model, locale,
                // region. The local names do not describe the fields they hold.
                VpnHelper.reportUserData(
                        (Context) params.context,
                        userid,
                        usercity,
                        usercountry,
                        usercountryshort,
                        versionName,
                        versionCode,
                        countryCode
                );
        }
    }
}
