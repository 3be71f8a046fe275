// Stands in for kotlinx.coroutines.scheduling.DefaultScheduler (Dispatchers.Default).
package J8;

import kotlin.coroutines.CoroutineContext;

public final class e_2 extends a7.i_2 {
    public e_2(CoroutineContext dispatcher) {
        super(dispatcher);
    }
}
