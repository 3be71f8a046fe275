// Stands in for play-services-measurement's flag holder d3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    public static final FlagValue e = new FlagValue(null);
}
