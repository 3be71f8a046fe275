// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (the same as c7.j).
package c7;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends j {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
