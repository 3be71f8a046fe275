package app.ui;

import F0.m0_2;

import android.widget.LinearLayout;

import app.items.AssetItemBinding;

/**
 * Keeps the item binding so rows reach their views without lookups.
 */
public final class UserAssetViewHolder extends m0_2 {

    public final AssetItemBinding binding;

    public UserAssetViewHolder(AssetItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
