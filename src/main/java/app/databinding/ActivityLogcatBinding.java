package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vpn.proxy.fastray.R;

/**
 * Views of layout activity_logcat: the log text and the progress view shown while it is read.
 */
public final class ActivityLogcatBinding {
    public final View root;
    public final TextView logTextView;
    public final View progressView;

    public ActivityLogcatBinding(View root) {
        this.root = root;
        this.logTextView = root.findViewById(R.id.logTextView);
        this.progressView = root.findViewById(R.id.progressView);
    }

    public static ActivityLogcatBinding inflate(LayoutInflater inflater) {
        return new ActivityLogcatBinding(inflater.inflate(R.layout.activity_logcat, null, false));
    }
}
