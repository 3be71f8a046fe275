// Stands in for play-services-measurement's flag holder m4_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class m4_2 {
    public static final FlagValue e = new FlagValue(false);
}
