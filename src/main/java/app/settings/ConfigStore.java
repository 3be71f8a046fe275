/*
 * Stores session settings in a preferences DataStore under five typed keys: an enabled flag, a
 * sampling rate, a restart timeout, a cache duration and a cache update time. save copies the
 * values of those keys from a g0.b_2 into a new SessionConfigs held on the store. store is a
 * suspending write of one key that goes through dataStore.updateData.
 */
package app.settings;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Session settings kept in a preferences DataStore whose values are g0.b_2. sessionConfigs mirrors
 * the preferences of the last write.
 */
public final class ConfigStore {

    /**
     * Five typed keys. save reads them in this order and passes a Boolean, a Double, two Integers
     * and a Long to SessionConfigs.
     */
    public static final Preferences.Key<Boolean> SESSIONS_ENABLED = PreferencesKeys.booleanKey("firebase_sessions_enabled");
    public static final Preferences.Key<Double> SAMPLING_RATE = PreferencesKeys.doubleKey("firebase_sessions_sampling_rate");
    public static final Preferences.Key<Integer> RESTART_TIMEOUT = PreferencesKeys.intKey("firebase_sessions_restart_timeout");
    public static final Preferences.Key<Integer> CACHE_DURATION = PreferencesKeys.intKey("firebase_sessions_cache_duration");
    public static final Preferences.Key<Long> CACHE_UPDATED_TIME = PreferencesKeys.longKey("firebase_sessions_cache_updated_time");

    public final DataStore dataStore;
    /**
     * Null until the first save. Each save replaces it with a new SessionConfigs rather than
     * changing the old one.
     */
    public SessionConfigs sessionConfigs;

    public ConfigStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Static, so a caller passes the store in. It reads each key from prefs.a and takes the cast
     * result as it is, with no default applied.
     */
    public static void save(ConfigStore store, g0.b_2 prefs) {
        store.sessionConfigs = new SessionConfigs((Boolean) prefs.a.get(SESSIONS_ENABLED), (Double) prefs.a.get(SAMPLING_RATE), (Integer) prefs.a.get(RESTART_TIMEOUT), (Integer) prefs.a.get(CACHE_DURATION), (Long) prefs.a.get(CACHE_UPDATED_TIME));
    }

    /**
     * Suspend function: writes value under key (a Preferences.Key; null value removes it) through
     * dataStore.updateData on a copy of the stored preferences, then returns Unit.
     */
    public Object store(Object value, Object key, kotlin.coroutines.Continuation completion) {

        StoreContinuation continuation;
        // A StoreContinuation with the sign bit set is a resume of this call.
        if (completion instanceof StoreContinuation && (((StoreContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            continuation = (StoreContinuation) completion;
            // Clears the sign bit so that state holds the plain resume label again before it is
            // checked.
            continuation.state -= Integer.MIN_VALUE;
        } else {
            // First entry: a new continuation wraps the caller's completion and starts at label 0.
            continuation = new StoreContinuation(this, completion);
        }

        // Label 0 starts the write. Any other label means updateData has finished and its outcome
        // is in continuation.result.
        if (continuation.state == 0) {
            ResultKt.throwOnFailure(continuation.result);
            // Set before calling updateData, so a resume after suspension takes the else branch
            // instead of writing twice.
            continuation.state = 1;
            // The transform copies the current entries into a new g0.b_2 and applies the single
            // write to that copy. It sets frozen before handing the copy back, so the stored
            // object is never edited in place.
            Object written = dataStore.updateData((current, transformCompletion) -> {
                g0.b_2 prefs = new g0.b_2(false);
                prefs.a.putAll(((g0.b_2) current).a);
                new PreferenceWriteLambda(value, (Preferences.Key) key, this, null).invoke(prefs, transformCompletion);
                prefs.frozen = true;
                return prefs;
            }, continuation);
            // Returning the suspend marker suspends the caller. The later resume re-enters with
            // label 1.
            if (written == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return written;
            }
        } else {
            // On resume, a failed updateData is rethrown here instead of returning Unit.
            ResultKt.throwOnFailure(continuation.result);
        }
        return Unit.INSTANCE;

    }

}
