// Stands in for kotlin.collections.CollectionsKt.toList(Iterable).
package X6;

import java.util.List;

public final class l_2 {
    public static List N0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
