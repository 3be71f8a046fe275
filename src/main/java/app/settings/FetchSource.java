/*
 * Declares a fetch that takes a Kotlin Continuation and returns an Object.
 */
package app.settings;

public interface FetchSource {

    Object fetch(kotlin.coroutines.Continuation continuation);

}
