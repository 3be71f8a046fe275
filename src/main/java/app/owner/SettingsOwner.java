/*
 * An empty interface that declares no methods.
 */
package app.owner;

public interface SettingsOwner {
}
