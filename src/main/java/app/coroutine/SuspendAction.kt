package app.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * Runs a suspending [action] on a captured [value] when invoked within a coroutine scope.
 * The scope itself is not used.
 */
class SuspendAction(
    private val action: suspend Any?.() -> Any?,
    private val value: Any?,
) {
    /**
     * The captured value becomes the action's receiver, and its result is returned.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = action(value)
}
