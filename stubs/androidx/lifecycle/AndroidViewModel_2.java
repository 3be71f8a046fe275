// Stands in for the obfuscated AndroidViewModel base: e = getApplication, c = ViewModel.getTag, a = setTagIfAbsent.
package androidx.lifecycle;

import android.app.Application;
import android.content.Context;

public class AndroidViewModel_2 extends AndroidViewModel {
    public AndroidViewModel_2(Application application) {
        super(application);
    }

    public Context e() {
        return getApplication();
    }

    public Object c(String key) {
        return getTag(key);
    }

    public void a(String key, Object value) {
        setTagIfAbsent(key, value);
    }
}
