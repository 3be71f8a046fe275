// Stands in for Play services' TaskExecutors: a is the main-thread executor.
package u3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
