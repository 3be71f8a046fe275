/*
 * Declares an empty interface with no methods.
 */
package app.timeout;

public interface ResultValue {
}
