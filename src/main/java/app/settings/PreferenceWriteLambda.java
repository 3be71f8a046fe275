package app.settings;

import app.modules.ResultChecks;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * key holds the new value and editor holds the preference key. A null value removes the key
 * instead of writing it.
 */
public final class PreferenceWriteLambda extends c7.j implements Function2<Object, Object, Object> {

    public Object prefs;
    public final Object key;
    public final g0.e_2 editor;
    public final ConfigStore owner;

    public PreferenceWriteLambda(Object key, g0.e_2 editor, ConfigStore owner, kotlin.coroutines.Continuation completion) {

        super(2, completion);
        this.key = key;
        this.editor = editor;
        this.owner = owner;

    }

    @Override
    public final Object invoke(Object preferences, Object completion) {

        g0.b_2 mutablePreferences = (g0.b_2) preferences;
        // Each call works on a fresh copy carrying the preferences, leaving this instance
        // unchanged.
        PreferenceWriteLambda lambda = (PreferenceWriteLambda) n((kotlin.coroutines.Continuation) completion, mutablePreferences);
        Unit unit = Unit.INSTANCE;
        lambda.p(unit);
        return unit;

    }

    @Override
    public final kotlin.coroutines.Continuation n(kotlin.coroutines.Continuation completion, Object preferences) {

        g0.e_2 preferenceKey = editor;
        ConfigStore store = owner;
        PreferenceWriteLambda lambda = new PreferenceWriteLambda(key, preferenceKey, store, completion);
        lambda.prefs = preferences;
        return lambda;

    }

    @Override
    public final Object p(Object result) {

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        g0.b_2 preferences = (g0.b_2) prefs;
        g0.e_2 preferenceKey = editor;
        Object newValue = key;
        // getClass() forces a NullPointerException when preferences is null.
        preferences.getClass();
        if (newValue != null) {
            Intrinsics.checkNotNullParameter(preferenceKey, "key");
            preferences.c(preferenceKey, newValue);
        } else {
            Intrinsics.checkNotNullParameter(preferenceKey, "key");
            preferences.a();
            preferences.a.remove(preferenceKey);
        }

        ConfigStore store = owner;
        // Saving runs after either branch, so removals are persisted as well.
        ConfigStore.save(store, preferences);
        return Unit.INSTANCE;
    }

}
