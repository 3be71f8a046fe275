// Stands in for the ads SDK's flag registry; Ka ("initialize on a background thread") holds its default, false.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class I7_2 {
    public static final Object Ka = Boolean.FALSE;

    public static void a(Context context) {
    }
}
