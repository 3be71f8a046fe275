/*
 * Tests four small UI helpers, each on the Robolectric runner, by calling them the way the app's
 * code would. ObserverWrapper is driven through a real MutableLiveData, so its equality decides
 * registration and removal. FunctionCallbackAdapter is fed a hand-made Kotlin Lambda. DeferredTask
 * is run against fresh completers for a value, an error and a cancellation, and IdleCoroutine is
 * launched on the unconfined dispatcher.
 */
package app.ui;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.lifecycle.MutableLiveData;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void observerWrapperForwardsAndComparesByFunction() {
        List<Object> seen = new ArrayList<>();
        Function1<Object, Unit> f = v -> {
            seen.add(v);
            return Unit.INSTANCE;
        };
        MutableLiveData<Object> live = new MutableLiveData<>();
        // Two separate wrappers around the same function are registered, yet seen holds 1 only
        // once, so LiveData treats the second as already present; that happens only if the
        // wrappers are equal.
        live.observeForever(new ObserverWrapper(f));
        live.observeForever(new ObserverWrapper(f));
        live.setValue(1);
        // Removal with a third, fresh wrapper also works only through equality, which is why the
        // later value 2 never reaches seen.
        live.removeObserver(new ObserverWrapper(f));
        live.setValue(2);
        assertEquals(Arrays.asList(1), seen);
        // Wrappers over different functions must differ, so equality is not simply always true.
        assertNotEquals(new ObserverWrapper(f), new ObserverWrapper(v -> Unit.INSTANCE));
    }

    /**
     * A real Function1 of arity 1 that records each argument it receives, so the adapter test can
     * see what reached it.
     */
    static final class Echo extends Lambda implements Function1 {
        final List<Object> seen = new ArrayList<>();

        Echo() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            seen.add(value);
            return Unit.INSTANCE;
        }
    }

    @Test
    public void functionCallbackAdapterForwardsOnlyFunction1() {
        Echo echo = new Echo();
        FunctionCallbackAdapter adapter = new FunctionCallbackAdapter(echo, 0);
        // The expected list a, b holds the arguments of both calls in the order they were made.
        adapter.call("a");
        adapter.d("b");
        assertEquals(Arrays.asList("a", "b"), echo.seen);
        // A Lambda that does not implement Function1 is refused in the constructor, so a bad
        // callback fails at once rather than at its first call.
        assertThrows(ClassCastException.class, () -> new FunctionCallbackAdapter(new Lambda(0) {}, 0));
    }

    @Test
    public void deferredTaskCompletesFailsOrCancelsTheFuture() throws Exception {
        x.h_2 done = new x.h_2();
        // The future is read out before invoke because the field it was reached through is null
        // afterwards, as assertNull(done.b) checks.
        x.j.Delegate doneFuture = done.b.e;
        new DeferredTask(done, 1, CompletableDeferredKt.CompletableDeferred("v")).invoke(null);
        assertEquals("v", doneFuture.get());
        assertTrue(done.d);
        assertNull(done.b);

        x.h_2 failed = new x.h_2();
        x.j.Delegate failedFuture = failed.b.e;
        IOException boom = new IOException("boom");
        // With a null deferred and an IOException, the future fails with that very exception as
        // its cause; assertSame checks identity, not just type or message.
        new DeferredTask(failed, 1, null).invoke(boom);
        ExecutionException error = assertThrows(ExecutionException.class, failedFuture::get);
        assertSame(boom, error.getCause());

        x.h_2 cancelled = new x.h_2();
        x.j.Delegate cancelledFuture = cancelled.b.e;
        // A CancellationException takes the cancel path, so the future reports isCancelled instead
        // of failing with an ExecutionException.
        new DeferredTask(cancelled, 1, null).invoke(new CancellationException());
        assertTrue(cancelledFuture.isCancelled());
        assertNull(cancelled.b);

        // A future that already finished refuses the value, so the completer keeps its fields.
        x.h_2 refused = new x.h_2();
        refused.b.e.i("first");
        new DeferredTask(refused, 1, CompletableDeferredKt.CompletableDeferred("second")).invoke(null);
        assertTrue(refused.d);
        assertEquals("first", refused.b.e.get());
    }

    @Test
    public void idleCoroutineRunsToUnit() {
        // Scope and launch both use the unconfined dispatcher with DEFAULT start, so the body runs
        // on this thread inside launch and the job is already complete when launch returns; no
        // waiting is needed.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()),
                Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, new IdleCoroutine(0, null));
        assertTrue(job.isCompleted());
        assertFalse(job.isCancelled());
    }
}
