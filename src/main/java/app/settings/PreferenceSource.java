/*
 * Declares a load that takes a Kotlin Continuation and returns an Object.
 */
package app.settings;

public interface PreferenceSource {

    Object load(kotlin.coroutines.Continuation continuation);

}
