/*
 * Describes a flag by its minimum and maximum integer bounds and a map factory.
 */
package app.prefs;

public interface FlagMetadata {

    int getMinimum();

    int getMaximum();

    Object createMap();

}
