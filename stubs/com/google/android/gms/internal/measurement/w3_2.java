// Stands in for play-services-measurement's flag holder w3_2 (plain defaults).
package com.google.android.gms.internal.measurement;

public final class w3_2 {
    public static final FlagValue c = new FlagValue(false);
}
