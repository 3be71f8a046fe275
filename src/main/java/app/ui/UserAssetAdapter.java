/*
 * Lists the files in UserAssetActivity's asset directory as RecyclerView rows. The directory is
 * listed again on each count and each bind, so rows reflect the disk at that moment rather than a
 * cached list. Every row shows the name, size and modification time. A delete action is hidden for
 * names in the activity's built-in list. onCreateViewHolder builds each row binding by hand and
 * fails fast if the layout lacks a required child view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.items.AssetItemBinding;
import app.util.FileSizeFormatter;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.ui.UserAssetActivity;

public final class UserAssetAdapter extends RecyclerView.Adapter {

    public final UserAssetActivity activity;

    public UserAssetAdapter(UserAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        UserAssetActivity activity = this.activity;
        File[] listFiles = ((File) activity.assetDir.getValue()).listFiles();
        // A null listing, from a missing directory or an I/O error, gives an empty list instead of
        // a crash.
        return listFiles != null ? listFiles.length : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserAssetViewHolder myHolder = (UserAssetViewHolder) holder;
        UserAssetActivity activity = this.activity;
        // Listed again rather than cached, so a file added or removed since getItemCount can shift
        // positions. listFiles also promises no order between calls.
        File[] listFiles = ((File) activity.assetDir.getValue()).listFiles();
        if (listFiles != null) {
            // getOrNull returns null for a position past the current end, and the row is then left
            // with whatever it showed before.
            File file = (File) ArraysKt.getOrNull(listFiles, position);
            if (file != null) {
                AssetItemBinding binding = myHolder.binding;
                ((TextView) binding.label).setText(file.getName());
                // Date and time in the device locale.
                String format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(file.lastModified()));
                ((TextView) binding.subLabel).setText(FileSizeFormatter.formatSize(file.length()) + "  •  " + format);
                // The action is hidden for the activity's built-in asset names
                boolean isBuiltIn = ArraysKt.contains(activity.builtInAssets, file.getName());
                LinearLayout linearLayout = (LinearLayout) binding.deleteButton;
                // Visibility is set in both directions because recycled rows keep the state of the
                // file they showed earlier.
                if (isBuiltIn) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the button is hidden, and it captures the
                // position from bind time.
                linearLayout.setOnClickListener(new AssetDeleteClickListener(file, activity, position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logcat, parent, false);
        // Before each lookup, missingId is set to that view's ID, so the exception names the first
        // view that is absent.
        int missingId = R.id.label;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.label);
        if (textView != null) {
            missingId = R.id.sub_label;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sub_label);
            if (textView2 != null) {
                missingId = R.id.textView;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.textView);
                if (linearLayout != null) {
                    AssetItemBinding itemBinding = new AssetItemBinding((LinearLayout) inflate, textView, textView2, linearLayout);
                    return new UserAssetViewHolder(itemBinding);
                }
            }
        }
        // getResourceName turns the ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
