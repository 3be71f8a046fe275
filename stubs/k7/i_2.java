// Stands in for kotlin.jvm.internal.Intrinsics (the same class as k7.Intrinsics).
package k7;

public final class i_2 extends Intrinsics {
}
