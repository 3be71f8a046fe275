/*
 * Declares an empty interface with no methods in the app.source package.
 */
package app.source;

public interface ItemSource {
}
