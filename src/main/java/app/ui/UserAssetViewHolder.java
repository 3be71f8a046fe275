/*
 * Holds one asset row's binding so UserAssetAdapter can refill its views on each bind.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.items.AssetItemBinding;

public final class UserAssetViewHolder extends RecyclerView.ViewHolder {

    public final AssetItemBinding binding;

    public UserAssetViewHolder(AssetItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
