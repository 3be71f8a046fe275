package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import vpn.proxy.fastray.R;

/**
 * Binding of UrlSchemeActivity's layout (activity_url_scheme: a progress view while the link is imported).
 */
public final class LayoutBinder {
    public final View root;

    public LayoutBinder(View root) {
        this.root = root;
    }

    public static LayoutBinder inflate(LayoutInflater inflater) {
        return new LayoutBinder(inflater.inflate(R.layout.activity_url_scheme, null, false));
    }
}
