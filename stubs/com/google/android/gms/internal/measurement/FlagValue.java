// Stands in for play-services-measurement's flag holders: get()/a() give the flag's plain default.
package com.google.android.gms.internal.measurement;

public final class FlagValue {
    public final Object value;

    public FlagValue(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }

    public Object a() {
        return value;
    }
}
