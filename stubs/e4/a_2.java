// Stands in for Play in-app update's InstallStateUpdatedListener.
package e4;

import com.google.android.play.core.install.zza;

public interface a_2 {
    void a(zza state);
}
