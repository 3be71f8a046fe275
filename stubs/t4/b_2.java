// Stands in for Play in-app update's AppUpdateManagerFactory: one stand-in manager per process.
package t4;

import android.content.Context;

public final class b_2 {
    public static synchronized c4.e_2 A(Context context) {
        if (c4.e_2.instance == null) {
            c4.e_2.instance = new c4.e_2();
        }
        return c4.e_2.instance;
    }
}
