/*
 * Suspending config fetch plus getters for the session enabled flag, sampling rate and retry
 * policy.
 */
package app.settings;

import app.policy.SessionRetryPolicy;

public interface SessionConfigSource {

    Object fetchConfigs(kotlin.coroutines.Continuation continuation);

    Boolean getSessionEnabled();

    Double getSamplingRate();

    SessionRetryPolicy getRetryPolicy();

}
