/*
 * Carries the suspended state of FetchSource.fetch; its fields are read and written by fetch,
 * which receives this same object on every resume.
 */
package app.settings;

import app.owner.SettingsOwner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public int state;
    public Object result;
    public SettingsOwner owner;
    public Object argument;
    public final FetchSource source;

    public FetchContinuation(FetchSource source, kotlin.coroutines.Continuation completion) {

        super(completion);
        this.source = source;

    }

    @Override
    public final Object invokeSuspend(Object argument) {

        this.argument = argument;
        // The sign bit of state is set to flag the resume before fetch runs again.
        state |= Integer.MIN_VALUE;
        return source.fetch(this);

    }

}
