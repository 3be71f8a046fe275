/*
 * Builds a Loader from a LoaderParams bundle of context, name, holder and flag.
 */
package app.loader;

import app.params.LoaderParams;

public interface LoaderFactory {

    Loader createLoader(LoaderParams params);

}
