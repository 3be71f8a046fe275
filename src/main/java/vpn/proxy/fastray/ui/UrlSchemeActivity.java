/*
 * Takes the "url" query parameter of the link that opened it and imports it on a worker thread.
 * The sum of the two counts returned is kept in imported. It then goes back to the main thread to
 * toast that number and bring MainActivity forward.
 */
package vpn.proxy.fastray.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.tencent.mmkv.MMKV;

import app.binding.LayoutBinder;
import app.server.SubscriptionImporter;
import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import vpn.proxy.fastray.R;

/**
 * Opened by fastray:// links: imports the link's "url" parameter (share links, subscription text or a subscription
 * URL) off the main thread, shows the count and returns to MainActivity.
 */
public final class UrlSchemeActivity extends ComponentActivity implements Runnable {
    public final Lazy binding = LazyKt.lazy(new SettingsSupplier(this, 10));
    public String text;
    public int imported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized here as well, because a link can start this activity before MainActivity has
        // ever run.
        MMKV.initialize(this);
        setContentView(((LayoutBinder) binding.getValue()).root);
        Uri data = getIntent().getData();
        // getQueryParameter throws UnsupportedOperationException on an opaque URI, so
        // non-hierarchical links are left with null text.
        text = data != null && data.isHierarchical() ? data.getQueryParameter("url") : null;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // Null or empty text skips the import, so imported stays 0 and the toast reports 0.
            if (text != null && !text.isEmpty()) {
                Pair result = SubscriptionImporter.importSubscription(text, "", true);
                // The two counts in the pair are added, for example 3 and 2 give 5.
                imported = (Integer) result.getFirst() + (Integer) result.getSecond();
            }
        } catch (RuntimeException e) { // broken JSON in the single-config path
            e.printStackTrace();
        }
        // The toast and navigation must run on the main thread. They run even after an exception,
        // with whatever count was reached.
        runOnUiThread(this::showMain);
    }

    public final void showMain() {
        Toast.makeText(this, getString(R.string.screen_imported, imported), Toast.LENGTH_SHORT).show();
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it are closed instead of a new copy being stacked.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
