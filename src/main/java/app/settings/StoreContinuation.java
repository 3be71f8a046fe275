/*
 * Holds the suspended state of ConfigStore.store; on resume it saves the result, sets the sign bit
 * of state and calls store again with null arguments and itself.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {

    public Object result;
    public int state;
    public final ConfigStore owner;

    public StoreContinuation(ConfigStore owner, kotlin.coroutines.Continuation completion) {

        super(completion);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        state |= Integer.MIN_VALUE;
        return owner.store(null, null, this);

    }

}
