/*
 * Handles a dialog button press by branching on a fixed kind code. Kind 0 closes the hosting
 * activity. Any other value passes the payload's context and six of its string fields to
 * VpnHelper.reportDeviceData.
 */
package app.server;

import android.content.Context;
import android.content.DialogInterface;

import report.ReportPayload;

import vpn.proxy.fastray.ui.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ReportPayload params;

    public ConfirmDialogListener(ReportPayload params, int kind) {
        this.kind = kind;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:{
                // The payload context must be a MainActivity, or the cast below throws
                // ClassCastException.
                Context ctx = (Context) params.context;
                MainActivity activity = (MainActivity) ctx;
                activity.finish();
                break;

            }
            default:{
                Context appcontext = (Context) params.context;
                String useridd = (String) params.userId;
                String usercity = (String) params.deviceId;
                String usercountry = (String) params.appVersion;
                String usercountryshort = (String) params.osVersion;
                String uservpncountry = (String) params.model;
                String uservpncountryshort = (String) params.locale;
                // Arguments go in payload order userId, deviceId, appVersion, osVersion, model,
                // locale, whatever the local variable names suggest.
                VpnHelper.reportDeviceData(appcontext, useridd, usercity, usercountry, usercountryshort, uservpncountry, uservpncountryshort);
                break;

            }
        }

    }
}
