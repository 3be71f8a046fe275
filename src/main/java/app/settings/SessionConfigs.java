/*
 * Immutable value holder for session settings: five boxed fields for the enabled flag, sampling
 * rate, restart timeout, cache duration and cache update time. Any of them may be null, and
 * equals, hashCode and toString all handle that field by field.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {

    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {

        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;

    }

    /**
     * Compares fields in declaration order with null-safe Intrinsics.areEqual and returns at the
     * first mismatch. Two null fields count as equal, and the Double is compared by Double.equals,
     * so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        } else {

            SessionConfigs other = (SessionConfigs) obj;

            Boolean otherEnabled = other.sessionEnabled;

            if (!Intrinsics.areEqual(sessionEnabled, otherEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(sessionSamplingRate, other.sessionSamplingRate)) {
                return false;
            } else if (!Intrinsics.areEqual(sessionRestartTimeout, other.sessionRestartTimeout)) {
                return false;
            } else if (!Intrinsics.areEqual(cacheDuration, other.cacheDuration)) {
                return false;
            } else {
                return Intrinsics.areEqual(cacheUpdatedTime, other.cacheUpdatedTime);
            }
        }
    }

    @Override
    public final int hashCode() {

        Boolean enabled = sessionEnabled;
        // Each null field contributes 0, and every step multiplies the running sum by 31. With
        // only sessionEnabled = TRUE (hash 1231) and all other fields null, the result is 1231 *
        // 31^4 = 1136854351; all nulls give 0.
        int updatedTimeHash = 0;
        int enabledHash;
        if (enabled == null) {
            enabledHash = 0;
        } else {
            enabledHash = enabled.hashCode();
        }

        int result = enabledHash * 31;
        Double samplingRate = sessionSamplingRate;
        int samplingRateHash;

        if (samplingRate == null) {
            samplingRateHash = 0;
        } else {
            samplingRateHash = samplingRate.hashCode();
        }

        int withSamplingRate = (result + samplingRateHash) * 31;
        Integer restartTimeout = sessionRestartTimeout;
        int restartTimeoutHash;

        if (restartTimeout == null) {
            restartTimeoutHash = 0;
        } else {
            restartTimeoutHash = restartTimeout.hashCode();
        }

        int withRestartTimeout = (withSamplingRate + restartTimeoutHash) * 31;
        Integer duration = cacheDuration;

        // enabledHash is reused here to hold the cacheDuration hash; the enabled hash was already
        // folded into result earlier.
        if (duration == null) {
            enabledHash = 0;
        } else {
            enabledHash = duration.hashCode();
        }

        Long updatedTime = cacheUpdatedTime;

        if (updatedTime != null) {
            updatedTimeHash = updatedTime.hashCode();
        }

        return (withRestartTimeout + enabledHash) * 31 + updatedTimeHash;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value; null fields print as null.
        return "SessionConfigs(sessionEnabled=" + sessionEnabled + ", sessionSamplingRate=" + sessionSamplingRate + ", sessionRestartTimeout=" + sessionRestartTimeout + ", cacheDuration=" + cacheDuration + ", cacheUpdatedTime=" + cacheUpdatedTime + ")";
    }
}
