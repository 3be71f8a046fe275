/*
 * Holds the suspended state of PreferenceSource.load; on resume it stores the incoming value, sets
 * the sign bit of state and calls load again with itself.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferencesContinuation extends ContinuationImpl {

    public Object value;
    public int state;
    public final PreferenceSource source;
    public PreferenceSource result;

    public PreferencesContinuation(PreferenceSource source, kotlin.coroutines.Continuation completion) {

        super(completion);
        this.source = source;

    }

    @Override
    public final Object invokeSuspend(Object value) {

        this.value = value;
        state |= Integer.MIN_VALUE;
        return source.load(this);

    }

}
