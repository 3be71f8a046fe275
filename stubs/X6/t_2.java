// Stands in for kotlin.collections.EmptyList.INSTANCE (via CollectionsKt.emptyList()).
package X6;

import java.util.List;

public final class t_2 {
    public static final List d = kotlin.collections.CollectionsKt.emptyList();
}
