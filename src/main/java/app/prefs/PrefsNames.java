package app.prefs;

import android.content.Context;

public final class PrefsNames {

    /**
     * The name of the default SharedPreferences file.
     */
    public static String prefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

}
