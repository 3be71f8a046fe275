// Stands in for the ads SDK's background thread pools.
package E2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = a;
}
