// Stands in for kotlin.coroutines.CoroutineContext (holds the real one in c; u = plus).
package a7;

import kotlin.coroutines.CoroutineContext;

public class i_2 {
    public final CoroutineContext c;

    public i_2(CoroutineContext c) {
        this.c = c;
    }

    public i_2 u(i_2 other) {
        return new i_2(c.plus(other.c));
    }

}
