/*
 * Pairs a server guid with a measured delay, with equality and hashing over both fields.
 */
package app.server;

import kotlin.jvm.internal.Intrinsics;

public final class ServerDelay {

    public String guid;
    public long testDelayMillis;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServerDelay)) return false;

        ServerDelay that = (ServerDelay) other;

        if (!Intrinsics.areEqual(this.guid, that.guid)) return false;
        return this.testDelayMillis == that.testDelayMillis;
    }

    @Override
    public int hashCode() {
        // guid must be non-null here or this throws NullPointerException, although equals accepts
        // null guids through Intrinsics.areEqual.
        int result = this.guid.hashCode();
        final int PRIME = 31;
        long delay = this.testDelayMillis;
        // Folds the 64-bit delay into 32 bits the way Long.hashCode does; a delay of 5 gives 5,
        // which is added to the guid hash times 31.
        long mixedDelay = delay ^ (delay >>> 32);
        result = result * PRIME;
        result = (int) (result + mixedDelay);
        return result;
    }

    @Override
    public String toString() {
        return "ServerDelay(guid=" + guid + ", testDelayMillis=" + testDelayMillis + ")";
    }
}
