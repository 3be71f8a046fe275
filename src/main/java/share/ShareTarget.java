package share;

import android.content.Context;

/** Where LinkDialogListener's share kinds start the chooser from. */
public final class ShareTarget {
    public final Context context;

    public ShareTarget(Context context) {
        this.context = context;
    }
}
