// Stands in for the obfuscated AndroidViewModel base: c = ViewModel.getTag, a = setTagIfAbsent.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel_2 extends AndroidViewModel {
    public AndroidViewModel_2(Application application) {
        super(application);
    }

    public Object c(String key) {
        return getTag(key);
    }

    public void a(String key, Object value) {
        setTagIfAbsent(key, value);
    }
}
