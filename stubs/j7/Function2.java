// Stands in for kotlin.jvm.functions.Function2 (h = invoke).
package j7;

public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object h(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return h(first, second);
    }
}
