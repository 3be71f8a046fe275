/*
 * Receives state changes from the update manager that MainObserver registers it on. When the
 * state's field a is 5 or 0, it stops the VPN and replaces any showing dialog with a prompt that
 * cannot be cancelled, whose yes and no buttons use CancelClickListener variants 5 and 4. The
 * dialog and its builder are kept in static VpnHelper fields, so a newer prompt dismisses an older
 * one.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.play.core.install.zza;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.CancelClickListener;
import app.server.ConfigUtils;
import app.server.VpnHelper;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.ui.MainActivity;

public final class UpdateStateListener implements e4.a_2 {
    public final MainActivity activity;

    public UpdateStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(zza taskInfo) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        // Any other value of a is ignored and leaves the VPN running.
        if (taskInfo.a == 5 || taskInfo.a == 0) {
            ConfigUtils.stopVpn(context);

            try {
                // The old dialog is dismissed only if it is still showing, before the shared field
                // is overwritten.
                if (VpnHelper.dialog != null && VpnHelper.dialog.isShowing()) {
                    VpnHelper.dialog.dismiss();
                }

                VpnHelper.dialogBuilder = new AlertDialog.Builder(context, R.style.DialogStyle_New);
                VpnHelper.dialogBuilder.setTitle(context.getString(R.string.update_alert));
                VpnHelper.dialogBuilder.setMessage(context.getString(R.string.update_messgage));

                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the user must pick a button.
                VpnHelper.dialogBuilder.setCancelable(false).setPositiveButton(context.getString(R.string.string_yes), new CancelClickListener(context, 5))
                        .setNegativeButton(context.getString(R.string.string_no), new CancelClickListener(context, 4));

                VpnHelper.dialog = VpnHelper.dialogBuilder.create();
                // show() can throw, for example when the activity's window is gone; the error is
                // printed and the dialog stays stored but unshown.
                try {
                    VpnHelper.dialog.show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (Exception ignore) {
            }
        }
    }
}
