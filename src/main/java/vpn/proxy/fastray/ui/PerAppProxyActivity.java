/*
 * Builds a multiple-choice list from the installed apps and checks the rows whose package is in
 * the saved set. After each tap it writes the set of all checked packages back. Rows and packages
 * are tied only by index.
 */
package vpn.proxy.fastray.ui;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lists the installed apps; the checked ones' package names are kept under pref_per_app_proxy_set.
 */
public final class PerAppProxyActivity extends ComponentActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_APPS = "pref_per_app_proxy_set";
    public final Lazy defaultSharedPreferences = LazyKt.lazy(new SettingsSupplier(this, 5));
    /**
     * Filled in the same order as the row labels, so row i is always packages.get(i); onItemClick
     * depends on this.
     */
    public final ArrayList<String> packages = new ArrayList<>();
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = (SharedPreferences) defaultSharedPreferences.getValue();
        // The empty default means that on a first visit no app is checked.
        Set<String> chosen = prefs.getStringSet(KEY_APPS, Collections.<String>emptySet());
        PackageManager pm = getPackageManager();
        ArrayList<String> labels = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            packages.add(info.packageName);
            // Each row shows the app's label with its package name on a second line.
            labels.add(pm.getApplicationLabel(info) + "\n" + info.packageName);
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // Saved packages that are no longer installed have no row, so they drop out of the set at
        // the next save.
        for (int i = 0; i < packages.size(); i++) {
            list.setItemChecked(i, chosen.contains(packages.get(i)));
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap rebuilds the whole set from all checked positions rather than toggling one
        // entry, so the saved set always equals what is shown.
        HashSet<String> chosen = new HashSet<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < packages.size(); i++) {
            if (checked.get(i)) {
                chosen.add(packages.get(i));
            }
        }
        ((SharedPreferences) defaultSharedPreferences.getValue()).edit().putStringSet(KEY_APPS, chosen).apply();
    }
}
