// Stands in for androidx.recyclerview.widget.RecyclerView.ViewHolder.
package F0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class m0_2 extends RecyclerView.ViewHolder {
    public m0_2(View itemView) {
        super(itemView);
    }
}
