/*
 * An empty interface; LoaderImpl implements it and LoaderFactory.createLoader returns it.
 */
package app.loader;

public interface Loader {
}
