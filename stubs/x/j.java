// Stands in for androidx.concurrent.futures.CallbackToFutureAdapter.SafeFuture; e = its delegate future
// (i = set, j = setException).
package x;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class j {
    public final Delegate e = new Delegate();

    public static final class Delegate extends AbstractResolvableFuture<Object> {
        public boolean i(Object value) {
            return set(value);
        }

        public boolean j(Throwable error) {
            return setException(error);
        }
    }
}
