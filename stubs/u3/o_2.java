// Stands in for Play services' Task: an already finished task, successful with a result or failed.
package u3;

import java.util.concurrent.Executor;

public final class o_2 {
    public final boolean successful;
    public final Object result;

    public o_2(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    // addOnSuccessListener: the listener runs through the executor when the task succeeded.
    public o_2 d(Executor executor, e_2 listener) {
        if (successful) {
            executor.execute(() -> listener.d(result));
        }
        return this;
    }

    // addOnCompleteListener: the listener runs on the main thread.
    public o_2 addOnCompleteListener(c_2 listener) {
        i_2.a.execute(() -> listener.k(this));
        return this;
    }

    public Object h() {
        if (!successful) {
            throw new IllegalStateException("Task failed");
        }
        return result;
    }

    public boolean i() {
        return true;
    }

    public boolean j() {
        return successful;
    }
}
