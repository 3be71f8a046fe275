/*
 * An empty interface; LoaderImpl keeps one as its holder field.
 */
package app.config;

public interface ConfigHolder {
}
