// Stands in for the viewModelScope lock (d) and SavedStateHandleSupport.getSavedStateHandlesVM (g), merged by R8.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class P_2 {
    public static final Object d = new Object();

    public static HandlesVM g(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory()).get(HandlesVM.class);
    }

    // Stands in for SavedStateHandlesVM: the handles kept per key.
    public static final class HandlesVM extends ViewModel {
        public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
    }
}
