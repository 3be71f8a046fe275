/*
 * Handles a dialog button press by branching on a fixed kind code. Kinds 0 and 1 behave
 * identically: they open a link in a viewer and then close the activity. The link is the stored
 * url only when the default time zone ID is Asia/Tehran, and the Play Store listing otherwise. Any
 * other kind wraps the url as plain text in a share chooser and launches it through ShareHelper.
 */
package app.server;

import share.ShareHelper;
import share.ShareTarget;

import services.AppContainer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.TimeZone;

import vpn.proxy.fastray.ui.MainActivity;

public final class LinkDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Holds a Context that must be a MainActivity for kinds 0 and 1, and a ShareTarget for all
     * other kinds.
     */
    public final Object targetObject;
    public final String url;

    public LinkDialogListener(int kind, Object target, String url) {
        this.kind = kind;
        this.targetObject = target;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // This is an exact string match on the zone ID, so any other zone, even one with
                // the same offset, gets the store link.
                boolean inTehran = TimeZone.getDefault().getID().equals("Asia/Tehran");
                Context ctx = (Context) targetObject;
                Intent intent = inTehran
                        ? new Intent("android.intent.action.VIEW", Uri.parse(this.url))
                        : new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=vpn.proxy.fastray"));
                // The viewer is started before the MainActivity cast, so a context of another type
                // fails only after the link has already opened.
                ctx.startActivity(intent);
                ((MainActivity) ctx).finish();
                break;

            }
            case 1: {
                boolean inTehran = TimeZone.getDefault().getID().equals("Asia/Tehran");
                Context ctx = (Context) targetObject;
                Intent intent = inTehran
                        ? new Intent("android.intent.action.VIEW", Uri.parse(this.url))
                        : new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=vpn.proxy.fastray"));
                ctx.startActivity(intent);
                ((MainActivity) ctx).finish();
                break;

            }
            default: {
                ShareTarget target = (ShareTarget) targetObject;

                ShareHelper shareHelper = AppContainer.instance.shareHelper;
                String contentText = this.url;
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", contentText);
                // For this kind the url field carries the shared text rather than a link to open,
                // and the chooser title is fixed.
                Intent chooseIntent = Intent.createChooser(shareIntent, "Share via");

                ShareHelper.launch(target.context, chooseIntent);
                break;

            }
        }

    }
}
