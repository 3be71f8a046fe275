/*
 * Handles a dialog button press by kind: kind 5 hands the press to a new LinkDialogListener of
 * kind 0 carrying the app_link_url string, and every other kind only dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.server.LinkDialogListener;
import vpn.proxy.fastray.R;

/** Buttons of the update prompt (UpdateStateListener): 5 = Yes opens the app's listing (LinkDialogListener kind 0), 4 = No dismisses. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public CancelClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 5:
                // The delegate is built per click, so the link string is read from resources at
                // the moment of the press.
                new LinkDialogListener(0, context, context.getString(R.string.app_link_url)).onClick(dialog, which);
                return;
            default:
                dialog.dismiss();
        }
    }
}
