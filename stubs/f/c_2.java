// Stands in for androidx.activity.result.ActivityResultLauncher (holds the real one; o0 = launch).
package f;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class c_2 {
    public final ActivityResultLauncher<Intent> a;

    public c_2(ActivityResultLauncher<Intent> a) {
        this.a = a;
    }

    public void o0(Intent intent) {
        a.launch(intent);
    }
}
