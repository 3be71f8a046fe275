// Stands in for androidx.datastore.preferences.core.Preferences.Key (final there; holds the real key in a).
package g0;

import androidx.datastore.preferences.core.Preferences;

public final class e_2 {
    public final Preferences.Key a;

    public e_2(String name) {
        this.a = new Preferences.Key(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && a.equals(((e_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
