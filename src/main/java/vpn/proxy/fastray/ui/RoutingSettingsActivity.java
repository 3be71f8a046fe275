/*
 * Shows the routing entries as a single-choice list, checks the row saved under KEY_ROUTING, and
 * saves a tapped row's position. If the setting store is null, row 0 is checked and taps are not
 * saved.
 */
package vpn.proxy.fastray.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import com.tencent.mmkv.MMKV;

import app.server.SubscriptionImporter;
import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Picks one routing mode; its index is kept as pref_routing_mode in the SETTING store.
 */
public final class RoutingSettingsActivity extends ComponentActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_ROUTING = "pref_routing_mode";
    public final Lazy routingEntries = LazyKt.lazy(new SettingsSupplier(this, 6));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, (String[]) routingEntries.getValue()));
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        String chosen = settings != null ? settings.e(KEY_ROUTING) : null;
        // A null result checks row 0. Otherwise the text must parse as an int; for example "2"
        // checks the third row.
        list.setItemChecked(chosen != null ? Integer.parseInt(chosen) : 0, true);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        if (settings != null) {
            // The position is written as decimal text, matching the Integer.parseInt used when
            // reading.
            settings.i(KEY_ROUTING, String.valueOf(position));
        }
    }
}
