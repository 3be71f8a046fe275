// Stands in for play-services-measurement's flag holder C3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class C3_2 {
    public static final FlagValue b = new FlagValue(false);
}
