/*
 * An immutable bundle of loader inputs held as untyped Objects plus an enabled flag; its fields
 * mirror LoaderImpl's constructor arguments.
 */
package app.params;

public final class LoaderParams {

    public final Object context;
    public final Object name;
    public final Object holder;
    public final boolean enabled;

    public LoaderParams(Object context, Object name, Object holder, boolean enabled) {
        this.context = context;
        this.name = name;
        this.holder = holder;
        this.enabled = enabled;
    }

}
