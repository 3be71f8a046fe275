// Stands in for the ads SDK's IAdManager binder of an interstitial: r0 sets the full-screen content callback.
package A2;

import android.os.RemoteException;

public final class K_2 {
    public s a;

    public void r0(s callback) throws RemoteException {
        this.a = callback;
    }
}
