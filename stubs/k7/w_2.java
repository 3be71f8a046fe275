// Stands in for kotlin.jvm.internal.ArrayIteratorKt.
package k7;

import java.util.Iterator;

public final class w_2 {
    public static Iterator d(Object[] array) {
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }
}
