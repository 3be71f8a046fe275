// Stands in for the ads SDK's IMobileAdsSettingManager binder: it keeps what it is handed.
package A2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ma;

public final class SettingManager {
    public H0_2 callback;
    public Ma adapterCreator;

    public void H2(H0_2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void D0(Ma adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }
}
