package app.settings;

import app.policy.SessionRetryPolicy;

public interface SessionConfigSource {

    Object fetchConfigs(a7.d_2 continuation);

    /**
     * Boxed return types let implementations report no value as null.
     */
    Boolean getSessionEnabled();

    Double getSamplingRate();

    SessionRetryPolicy getRetryPolicy();

}
