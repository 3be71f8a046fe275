// Stands in for kotlin.jvm.internal.Reflection.factory; g = ReflectionFactory.property1.
package k7;

public final class t_2 {
    public static final t_2 a = new t_2();

    public p7.u_2 g(p_2 reference) {
        return new p7.u_2(kotlin.jvm.internal.Reflection.property1(reference));
    }
}
