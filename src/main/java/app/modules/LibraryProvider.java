/*
 * Two version queries for a prefix: the loaded version, with a useCache flag, and the available
 * one.
 */
package app.modules;

import android.content.Context;

public interface LibraryProvider {

    int getLoadedVersion(Context context, String prefix, boolean useCache);

    int getAvailableVersion(Context context, String prefix);

}
