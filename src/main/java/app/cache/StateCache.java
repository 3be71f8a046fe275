/*
 * An empty final class that declares no fields, methods or constructors.
 */
package app.cache;

public final class StateCache {
}
