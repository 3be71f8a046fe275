// Stands in for play-services-measurement's flag holder u3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class u3_2 {
    public static final FlagValue e = new FlagValue(null);
}
