package support;

import app.server.MmkvStoreType;
import core.Lazy;

public final class Lazies {
    /** kotlin.LazyKt.lazy over the store type's MMKV store, seen as a core.Lazy. */
    public static Lazy storeLazy(MmkvStoreType type) {
        final kotlin.Lazy lazy = kotlin.LazyKt.lazy(type::getStorageName);
        return new Lazy() {
            public Object getValue() {
                return lazy.getValue();
            }

            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
