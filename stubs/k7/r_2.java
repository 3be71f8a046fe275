// Stands in for kotlin.jvm.internal.Ref.BooleanRef (final there); d is its element.
package k7;

public final class r_2 {
    public boolean d;
}
