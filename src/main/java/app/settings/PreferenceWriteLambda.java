/*
 * Suspending two-argument block that applies one preference change. create copies the captured
 * value, key and ConfigStore into a new instance bound to the preferences object. invokeSuspend
 * then writes or removes the key and calls ConfigStore.save with that same preferences object.
 * invoke chains the two and runs the body at once, returning Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceWriteLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object prefs;
    public final Object key;
    public final Preferences.Key editor;
    public final ConfigStore owner;

    public PreferenceWriteLambda(Object key, Preferences.Key editor, ConfigStore owner, kotlin.coroutines.Continuation completion) {

        super(2, completion);
        this.key = key;
        this.editor = editor;
        this.owner = owner;

    }

    @Override
    public final Object invoke(Object preferences, Object completion) {

        g0.b_2 mutablePreferences = (g0.b_2) preferences;
        // Each call gets a fresh instance, so the prefs field of this captured template is never
        // overwritten.
        PreferenceWriteLambda lambda = (PreferenceWriteLambda) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;

    }

    @Override
    public final kotlin.coroutines.Continuation create(Object preferences, kotlin.coroutines.Continuation completion) {

        Preferences.Key preferenceKey = editor;
        ConfigStore store = owner;
        PreferenceWriteLambda lambda = new PreferenceWriteLambda(key, preferenceKey, store, completion);
        lambda.prefs = preferences;
        return lambda;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        g0.b_2 preferences = (g0.b_2) prefs;
        Preferences.Key preferenceKey = editor;
        Object newValue = key;
        preferences.getClass();
        // A non-null value goes to c together with the key; a null value takes the other branch,
        // where a() is called and the key is removed from field a instead.
        if (newValue != null) {
            Intrinsics.checkNotNullParameter(preferenceKey, "key");
            preferences.c(preferenceKey, newValue);
        } else {
            Intrinsics.checkNotNullParameter(preferenceKey, "key");
            preferences.a();
            preferences.a.remove(preferenceKey);
        }

        // Saving runs after either branch, so both writes and removals reach ConfigStore.save.
        ConfigStore store = owner;
        ConfigStore.save(store, preferences);
        return Unit.INSTANCE;
    }

}
