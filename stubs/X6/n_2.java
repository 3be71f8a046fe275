// Stands in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(Iterable, 10).
package X6;

public final class n_2 {
    public static int h0(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
