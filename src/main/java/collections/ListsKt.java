package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListsKt {
    public static List toSafeList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List toMutableListCopy(Iterable iterable) {
        return CollectionsKt.toMutableList(iterable);
    }
}
