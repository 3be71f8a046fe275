/*
 * Builds the edit form in code, filled from a matching stored subscription or from a fresh
 * SubscriptionItem. On Save it copies the fields into that item, stores it, and refreshes it on a
 * plain thread while the screen closes.
 */
package vpn.proxy.fastray.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import java.util.List;

import app.server.ServerStore;
import app.server.SubscriptionImporter;
import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import vpn.proxy.fastray.R;
import vpn.proxy.fastray.dto.SubscriptionItem;

/**
 * Edits the subscription named by the "subId" extra (none: a new one): remarks, url and enabled; Save stores it in
 * the SUB store, fetches its servers off the main thread and closes the screen.
 */
public final class SubEditActivity extends ComponentActivity implements View.OnClickListener {
    /**
     * When no id is given, no stored pair's first value equals it, so item stays the fresh
     * SubscriptionItem.
     */
    public final Lazy editSubId = LazyKt.lazy(new SettingsSupplier(this, 8));
    public SubscriptionItem item = new SubscriptionItem();
    public EditText remarks;
    public EditText url;
    public CheckBox enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loop does not stop at a match; if an id appeared twice, the last pair would win. The
        // matched item object itself is edited later.
        for (Pair<String, SubscriptionItem> pair : (List<Pair<String, SubscriptionItem>>) ServerStore.getSubscriptionItems()) {
            if (pair.getFirst().equals(editSubId.getValue())) {
                item = pair.getSecond();
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        remarks = new EditText(this);
        remarks.setHint(R.string.screen_remarks);
        remarks.setText(item.getRemarks());
        url = new EditText(this);
        url.setHint(R.string.screen_url);
        url.setText(item.getUrl());
        enabled = new CheckBox(this);
        enabled.setText(R.string.screen_enabled);
        enabled.setChecked(item.getEnabled());
        Button save = new Button(this);
        save.setText(R.string.screen_save);
        save.setOnClickListener(this);
        root.addView(remarks);
        root.addView(url);
        root.addView(enabled);
        root.addView(save);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        // The form values are copied into item before saving, so both the store and the refresh
        // see the edited values.
        item.remarks = remarks.getText().toString();
        item.url = url.getText().toString();
        item.enabled = enabled.isChecked();
        // The id returned by saveSubscription, not editSubId, is passed to the refresh, so a new
        // subscription is refreshed under the id the store gave it.
        String subId = ServerStore.saveSubscription((String) editSubId.getValue(), item);
        // finish() does not wait for this thread, so the refresh keeps running after the screen
        // has closed.
        new Thread(() -> SubscriptionImporter.refreshSubscriptionItem(new Pair<>(subId, item))).start();
        finish();
    }
}
