// Stands in for kotlin.io.CloseableKt.closeFinally.
package P4;

import java.io.Closeable;

public final class v0_2 {
    public static void m(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
