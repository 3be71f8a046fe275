// Stands in for a Kotlin Context.toast(resId) extension: shows a short Toast with the string resource.
package d3;

import android.content.Context;
import android.widget.Toast;

public final class b_2 {
    public static void c1(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
