package app.ui;

import com.google.android.play.core.install.zza;

/**
 * Has no state, so one instance can serve any number of registrations.
 */
public final class InstallListener implements e4.a_2 {
    @Override // e4.a_2
    public final void a(zza state) {
        // Install state updates are ignored
    }
}
