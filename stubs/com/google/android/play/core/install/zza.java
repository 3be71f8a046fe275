// Stands in for Play in-app update's InstallState; a is the install status (0 unknown, 5 failed ...).
package com.google.android.play.core.install;

public final class zza {
    public final int a;

    public zza(int a) {
        this.a = a;
    }
}
