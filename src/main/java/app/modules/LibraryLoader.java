/*
 * Loads a library for a context and prefix with a LibraryProvider, returning a LoadResult.
 */
package app.modules;

import android.content.Context;

import app.result.LoadResult;

public interface LibraryLoader {

    LoadResult loadLibrary(Context context, String prefix, LibraryProvider provider);

}
