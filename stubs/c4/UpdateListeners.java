// Stands in for Play in-app update's install-state listener registry.
package c4;

import com.google.android.play.core.install.zza;

import java.util.ArrayList;

public final class UpdateListeners {
    public final ArrayList<e4.a_2> listeners = new ArrayList<>();

    public synchronized void a(e4.a_2 listener) {
        listeners.add(listener);
    }

    // Each listener hears the state on the main thread.
    public synchronized void report(zza state) {
        for (e4.a_2 listener : listeners) {
            u3.i_2.a.execute(() -> listener.a(state));
        }
    }
}
