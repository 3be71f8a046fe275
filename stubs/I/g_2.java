// Stands in for androidx.core.content.ContextCompat.getColor.
package I;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class g_2 {
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
