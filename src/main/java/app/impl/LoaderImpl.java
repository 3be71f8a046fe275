/*
 * A Loader that only stores its context, name, config holder and enabled flag in final fields set
 * once by the constructor; it adds no other behavior.
 */
package app.impl;

import android.content.Context;

import app.config.ConfigHolder;
import app.loader.Loader;

public final class LoaderImpl implements Loader {

    public final Context context;
    public final String name;
    public final ConfigHolder holder;
    public final boolean enabled;

    public LoaderImpl(Context context, String name, ConfigHolder holder, boolean enabled) {
        this.context = context;
        this.name = name;
        this.holder = holder;
        this.enabled = enabled;
    }

}
