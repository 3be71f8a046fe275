/*
 * Shows an Add button above the list of stored subscriptions. One lazily built SubSettingsAdapter
 * serves as both the list's adapter and its row-click listener, and it is refreshed on every
 * resume.
 */
package vpn.proxy.fastray.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import app.settings.SettingsSupplier;
import app.ui.SubSettingsAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lists the stored subscriptions; Add opens an empty SubEditActivity, a row opens that subscription's.
 */
public final class SubSettingActivity extends ComponentActivity implements View.OnClickListener {
    /**
     * Built on the first getValue() and then kept, so onCreate and every onResume work on the same
     * adapter instance.
     */
    public final Lazy adapter = LazyKt.lazy(new SettingsSupplier(this, 9));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(vpn.proxy.fastray.R.string.screen_add);
        add.setOnClickListener(this);
        ListView list = new ListView(this);
        SubSettingsAdapter subAdapter = (SubSettingsAdapter) adapter.getValue();
        list.setAdapter(subAdapter);
        list.setOnItemClickListener(subAdapter);
        root.addView(add);
        root.addView(list);
        setContentView(root);
    }

    // The list is read again on each return, so edits made in SubEditActivity show.
    @Override
    protected void onResume() {
        super.onResume();
        ((SubSettingsAdapter) adapter.getValue()).refresh();
    }

    @Override
    public void onClick(View view) {
        // The intent carries no subscription id, so SubEditActivity starts from a fresh item.
        startActivity(new Intent(this, SubEditActivity.class));
    }
}
