package app.items;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one user asset row (layout item_logcat): name, size and date, and the delete button.
 */
public final class AssetItemBinding {
    public final LinearLayout root;
    public final TextView label;
    public final TextView subLabel;
    public final LinearLayout deleteButton;

    public AssetItemBinding(LinearLayout root, TextView label, TextView subLabel, LinearLayout deleteButton) {
        this.root = root;
        this.label = label;
        this.subLabel = subLabel;
        this.deleteButton = deleteButton;
    }
}
