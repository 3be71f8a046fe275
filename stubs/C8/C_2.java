// Stands in for kotlinx.coroutines.Deferred (holds the real one; d = getCompleted).
package C8;

import kotlinx.coroutines.Deferred;

public final class C_2 {
    public final Deferred a;

    public C_2(Deferred a) {
        this.a = a;
    }

    public Object d() {
        return a.getCompleted();
    }
}
