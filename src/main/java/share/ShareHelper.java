package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ShareHelper {
    /** Starts the (chooser) intent; outside an activity it needs a new task. */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
