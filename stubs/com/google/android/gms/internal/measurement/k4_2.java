// Stands in for play-services-measurement's flag holder k4_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class k4_2 {
    public static final FlagValue e = new FlagValue(null);
}
