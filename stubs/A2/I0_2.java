// Stands in for the ads SDK's MobileAds settings/initialization state (ads can't be had here): initializing completes at once.
package A2;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public final class I0_2 {
    private static final I0_2 INSTANCE = new I0_2();

    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public SettingManager f;
    public final Object g = new Object();

    public static I0_2 e() {
        return INSTANCE;
    }

    // Initializes on the calling thread: marks the state done and answers every queued listener.
    public void b(Context context) {
        ArrayList<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(d());
        }
    }

    public void c(Context context) {
        if (f == null) {
            f = new SettingManager();
        }
    }

    public InitializationStatus d() {
        return new InitializationStatus();
    }
}
