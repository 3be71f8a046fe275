// Stands in for kotlin.jvm.internal.Lambda (constructor takes the arity), the same as k7.k_2.
package runtime;

public abstract class EnumBase extends kotlin.jvm.internal.Lambda<Object> {
    public EnumBase(int arity) {
        super(arity);
    }
}
