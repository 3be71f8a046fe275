package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Session settings kept in a preferences DataStore whose values are g0.b_2. sessionConfigs mirrors
 * the preferences of the last write.
 */
public final class ConfigStore {

    public static final g0.e_2 SESSIONS_ENABLED = new g0.e_2("firebase_sessions_enabled");
    public static final g0.e_2 SAMPLING_RATE = new g0.e_2("firebase_sessions_sampling_rate");
    public static final g0.e_2 RESTART_TIMEOUT = new g0.e_2("firebase_sessions_restart_timeout");
    public static final g0.e_2 CACHE_DURATION = new g0.e_2("firebase_sessions_cache_duration");
    public static final g0.e_2 CACHE_UPDATED_TIME = new g0.e_2("firebase_sessions_cache_updated_time");

    public final d0.i_2 dataStore;
    public SessionConfigs sessionConfigs;

    public ConfigStore(d0.i_2 dataStore) {
        this.dataStore = dataStore;
    }

    public static void save(ConfigStore store, g0.b_2 prefs) {
        store.sessionConfigs = new SessionConfigs((Boolean) prefs.a.get(SESSIONS_ENABLED), (Double) prefs.a.get(SAMPLING_RATE), (Integer) prefs.a.get(RESTART_TIMEOUT), (Integer) prefs.a.get(CACHE_DURATION), (Long) prefs.a.get(CACHE_UPDATED_TIME));
    }

    /**
     * Suspend function: writes value under key (a g0.e_2; null value removes it) through
     * dataStore.updateData on a copy of the stored preferences, then returns Unit.
     */
    public Object store(Object value, Object key, kotlin.coroutines.Continuation completion) {

        StoreContinuation continuation;
        // A StoreContinuation with the sign bit set is a resume of this call.
        if (completion instanceof StoreContinuation && (((StoreContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            continuation = (StoreContinuation) completion;
            continuation.state -= Integer.MIN_VALUE;
        } else {
            continuation = new StoreContinuation(this, completion);
        }

        if (continuation.state == 0) {
            ResultKt.throwOnFailure(continuation.result);
            continuation.state = 1;
            Object written = dataStore.updateData((current, transformCompletion) -> {
                g0.b_2 prefs = new g0.b_2(false);
                prefs.a.putAll(((g0.b_2) current).a);
                new PreferenceWriteLambda(value, (g0.e_2) key, this, null).invoke(prefs, transformCompletion);
                prefs.frozen = true;
                return prefs;
            }, continuation);
            if (written == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return written;
            }
        } else {
            ResultKt.throwOnFailure(continuation.result);
        }
        return Unit.INSTANCE;

    }

}
