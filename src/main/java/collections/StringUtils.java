package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class StringUtils {
    public static List arrayToList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
