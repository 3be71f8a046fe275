// Stands in for kotlin.jvm.functions.Function0 (getStorageName = invoke), the same as j7.a_2.
package functions;

public interface StorageProvider extends kotlin.jvm.functions.Function0<Object> {
    Object getStorageName();

    @Override
    default Object invoke() {
        return getStorageName();
    }
}
