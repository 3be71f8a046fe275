// Stands in for the ads SDK's RewardItem implementation; e is the reward (Lc).
package com.google.android.gms.internal.ads;

public final class Mp {
    public final Object e;

    public Mp(Object e) {
        this.e = e;
    }
}
