// Stands in for androidx.recyclerview.widget.RecyclerView as the app's obfuscated build names it: l0 = scrollToPosition.
package F0;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerView_2 extends RecyclerView {
    public RecyclerView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void l0(int position) {
        scrollToPosition(position);
    }
}
