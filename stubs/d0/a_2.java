// Stands in for androidx.datastore.core.CorruptionException (final there).
package d0;

import java.io.IOException;

public final class a_2 extends IOException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
