// Stands in for kotlinx.coroutines.BuildersKt.launch$default (k; the start argument was dropped, so DEFAULT) and
// kotlinx.coroutines.CoroutineScopeKt.CoroutineScope (a).
package C8;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class z_2 {
    // mask bit 1 set: no context given (the default, empty one).
    public static Job k(CoroutineScope scope, a7.i_2 context, Function2 block, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context.c;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    public static CoroutineScope a(a7.i_2 context) {
        return CoroutineScopeKt.CoroutineScope(context.c);
    }
}
