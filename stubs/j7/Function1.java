// Stands in for kotlin.jvm.functions.Function1 (i = invoke); j7.b_2 is the same interface.
package j7;

public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object i(Object value);

    @Override
    default Object invoke(Object value) {
        return i(value);
    }
}
