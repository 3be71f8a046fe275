// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda: n = create (arguments reversed), p = invokeSuspend.
package c7;

import kotlin.coroutines.Continuation;

public abstract class j extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public j(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation n(Continuation completion, Object value);

    public abstract Object p(Object result);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return n(completion, value);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return p(result);
    }
}
