// Stands in for kotlin.jvm.internal.PropertyReference1Impl; the name and signature arguments were lost, so neutral ones are used.
package k7;

public final class p_2 extends kotlin.jvm.internal.PropertyReference1Impl {
    public p_2(Class owner) {
        super(owner, "value", "getValue()Ljava/lang/Object;", 0);
    }
}
