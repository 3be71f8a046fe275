// Stands in for play-services-measurement's flag holder f3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class f3_2 {
    public static final FlagValue a = new FlagValue(0L);
    public static final FlagValue Q = new FlagValue(0L);
}
