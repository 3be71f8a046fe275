// Stands in for kotlin.reflect.KProperty (holds the real one in a).
package p7;

public final class u_2 {
    public final kotlin.reflect.KProperty a;

    public u_2(kotlin.reflect.KProperty a) {
        this.a = a;
    }
}
