// Stands in for androidx.datastore.preferences.core.MutablePreferences (final, members internal there):
// a = preferencesMap, a() = checkNotFrozen, c = set, new b_2(true) = emptyPreferences().
package g0;

import androidx.datastore.preferences.core.Preferences;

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

    public void c(Preferences.Key key, Object value) {
        a();
        if (value == null) {
            a.remove(key);
        } else {
            a.put(key, value);
        }
    }
}
