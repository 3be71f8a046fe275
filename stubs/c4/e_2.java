// Stands in for Play in-app update's AppUpdateManager: no Play store here, so a started flow ends as failed (status 5).
package c4;

import android.app.Activity;

import com.google.android.play.core.install.zza;

public final class e_2 {
    public static e_2 instance;

    public final UpdateListeners b = new UpdateListeners();

    // getAppUpdateInfo: a finished task with a_2.availability.
    public u3.o_2 a() {
        return new u3.o_2(true, new a_2(a_2.availability));
    }

    // startUpdateFlow: nothing can be installed, so the listeners hear status 5 (failed).
    public static void b(a_2 info, Activity activity, l_2 options) {
        if (instance != null) {
            instance.b.report(new zza(5));
        }
    }
}
