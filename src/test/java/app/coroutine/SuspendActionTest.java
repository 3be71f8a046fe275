/*
 * Checks under Robolectric that SuspendAction calls its two-argument function with the captured
 * value as the receiver and returns that function's result from invoke.
 */
package app.coroutine;

import static org.junit.Assert.*;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuspendActionTest {
    @Test
    public void runsActionOnCapturedValue() {
        // A stub whose resumeWith does nothing, so the test depends only on invoke's return value.
        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        // The lambda returns receiver + "!" without suspending; with "v" captured, invoke must
        // return "v!".
        SuspendAction action = new SuspendAction((receiver, continuation) -> receiver + "!", "v");
        assertEquals("v!", action.invoke(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), caller));
    }
}
