/*
 * Suspending callback that logs a failed remote config fetch. invoke takes the message string,
 * creates a fresh instance holding it as tag, and runs the body at once, which writes an error log
 * under the tag SessionConfigFetcher and returns Unit.
 */
package app.settings;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SessionConfigFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object tag;

    public SessionConfigFetchLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object message, Object completion) {

        String text = (String) message;
        // A message that is not a String fails this cast with ClassCastException before anything
        // is logged.
        SessionConfigFetchLambda lambda = (SessionConfigFetchLambda) create(text, (kotlin.coroutines.Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;

    }

    @Override
    public final kotlin.coroutines.Continuation create(Object tag, kotlin.coroutines.Continuation completion) {

        SessionConfigFetchLambda lambda = new SessionConfigFetchLambda(2, completion);
        lambda.tag = tag;
        return lambda;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        // invoke always passes Unit, so this check cannot throw on that path.
        ResultKt.throwOnFailure(result);
        String message = (String) tag;
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + message);
        return Unit.INSTANCE;
    }

}
