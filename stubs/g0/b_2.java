// Stands in for androidx.datastore.preferences.core.MutablePreferences (final, members internal there):
// a = preferencesMap, a() = checkNotFrozen, c = set, new b_2(true) = emptyPreferences().
package g0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public final Map a = new LinkedHashMap();
    public boolean frozen;

    public b_2(boolean startFrozen) {
        this.frozen = startFrozen;
    }

    public void a() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public void c(e_2 key, Object value) {
        a();
        if (value == null) {
            a.remove(key);
        } else {
            a.put(key, value);
        }
    }
}
