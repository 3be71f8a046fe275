// Stands in for androidx.activity.result.ActivityResultCallback (l = onActivityResult).
package f;

import androidx.activity.result.ActivityResultCallback;

public interface b_2 extends ActivityResultCallback<Object> {
    void l(Object result);

    @Override
    default void onActivityResult(Object result) {
        l(result);
    }
}
