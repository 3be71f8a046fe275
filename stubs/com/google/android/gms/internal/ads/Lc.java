// Stands in for the ads SDK's reward item binder: c() is the amount, b() the type.
package com.google.android.gms.internal.ads;

public final class Lc {
    public final int amount;
    public final String type;

    public Lc(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int c() {
        return amount;
    }

    public String b() {
        return type;
    }
}
