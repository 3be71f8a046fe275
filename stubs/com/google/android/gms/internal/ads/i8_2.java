// Stands in for the ads SDK's static flag holders; s() gives the default, false.
package com.google.android.gms.internal.ads;

public final class i8_2 {
    public static final i8_2 a = new i8_2();
    public static final i8_2 b = new i8_2();

    public Object s() {
        return Boolean.FALSE;
    }
}
