// Stands in for kotlin.ResultKt.throwOnFailure (q0) and androidx.viewbinding.ViewBindings.findChildViewById (z), merged by R8.
package f3;

import android.view.View;
import android.view.ViewGroup;

public final class e_2 {
    public static void q0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static View z(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
