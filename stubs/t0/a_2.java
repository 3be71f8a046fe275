// Stands in for androidx.lifecycle CloseableCoroutineScope (internal): a scope the view model cancels when cleared.
package t0;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class a_2 implements Closeable, CoroutineScope {
    public final CoroutineContext context;

    public a_2(a7.i_2 context) {
        this.context = context.c;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public void close() {
        JobKt.cancel(context, (java.util.concurrent.CancellationException) null);
    }
}
