// Stands in for play-services-measurement's flag holder A3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class A3_2 {
    public static final FlagValue e = new FlagValue(null);
}
