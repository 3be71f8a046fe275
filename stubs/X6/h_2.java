// Stands in for kotlin.collections.ArraysKt (y0 = getOrNull, q0 = contains; arguments in the order used).
package X6;

public final class h_2 {
    public static Object y0(int index, Object[] array) {
        return kotlin.collections.ArraysKt.getOrNull(array, index);
    }

    public static boolean q0(Object element, Object[] array) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }
}
