package app.ui;

import android.view.View;

import java.io.File;

import vpn.proxy.fastray.ui.UserAssetActivity;

/**
 * Delete button of a user asset row: deletes the file and removes its row; the rows below
 * are bound again, so their listeners hold their new positions.
 */
public final class AssetDeleteClickListener implements View.OnClickListener {
    public final File file;
    public final UserAssetActivity activity;
    public final int position;

    public AssetDeleteClickListener(File file, UserAssetActivity activity, int position) {
        this.file = file;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (file.delete()) {
            activity.adapter.notifyItemRemoved(position);
            activity.adapter.notifyItemRangeChanged(position, activity.adapter.getItemCount() - position);
        }
    }
}
