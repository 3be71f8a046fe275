/*
 * Function1 callback for a CorruptionException in the settings DataStore. It logs a warning that
 * names the current process and attaches the exception, then returns a new g0.b_2 built with true.
 * INSTANCE is the one shared instance.
 */
package app.settings;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.datastore.core.CorruptionException;

import app.process.ProcessUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsCorruptionHandler extends Lambda implements Function1 {

    public static final SettingsCorruptionHandler INSTANCE = new SettingsCorruptionHandler(1);

    @Override
    public final Object invoke(Object arg) {

        CorruptionException exception = (CorruptionException) arg;
        // A null argument throws here; an argument of any other type has already failed the cast
        // above.
        Intrinsics.checkNotNullParameter(exception, "ex");
        StringBuilder builder = new StringBuilder("CorruptionException in settings DataStore in ");

        String processName;

        // API 33 and up asks Process.myProcessName; API 28 to 32 tries Application.getProcessName
        // and then ProcessUtils; older levels use ProcessUtils only. A name that is still null
        // becomes empty, so the message ends in "in .".
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            processName = android.os.Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(processName, "myProcessName()");
        } else if (sdkInt >= 28) {

            processName = Application.getProcessName();

            if (processName == null) {

                processName = ProcessUtils.getProcessName();

                if (processName == null) {
                    processName = "";
                }
            }
        } else {

            processName = ProcessUtils.getProcessName();

            if (processName == null) {
                processName = "";
            }
        }

        StringBuilder message = builder.append(processName).append('.');
        Log.w("SessionsSettings", message.toString(), exception);
        return new g0.b_2(true);

    }

    public SettingsCorruptionHandler(int arity) {
        super(arity);
    }

}
