// Stands in for the ads SDK's background-initialization runnables: runs the initialization.
package A2;

import android.content.Context;

public final class G0_2 implements Runnable {
    public final I0_2 state;
    public final Context context;
    public final int kind;

    public G0_2(I0_2 state, Context context, int kind) {
        this.state = state;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        state.b(context);
    }
}
