/*
 * Acts as both the list adapter and the click handler of one dialog. The same lazily built string
 * array therefore decides how many rows show and which index a click reports. Indices below
 * SCREENS.length start the matching screen. Each index after them runs one fixed action, and any
 * index above SCREENS.length + 1 gets the share prompt.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.server.VpnHelper;
import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

import vpn.proxy.fastray.ui.LogcatActivity;
import vpn.proxy.fastray.ui.MainActivity;
import vpn.proxy.fastray.ui.PerAppProxyActivity;
import vpn.proxy.fastray.ui.RoutingSettingsActivity;
import vpn.proxy.fastray.ui.SettingsActivity;
import vpn.proxy.fastray.ui.SubSettingActivity;
import vpn.proxy.fastray.ui.UserAssetActivity;

/**
 * The main menu dialog: rows are string array 0x7f030011; row n opens SCREENS[n], the rows after them start the
 * delay test of all servers (MainActivityTask 1), the rate prompt and the share prompt.
 */
public final class MainMenuAdapter extends BaseAdapter implements DialogInterface.OnClickListener {
    /**
     * Order matters: a row's index in the string array must equal its screen's index here, or a
     * click opens the wrong screen.
     */
    public static final Class[] SCREENS = {SubSettingActivity.class, PerAppProxyActivity.class,
            RoutingSettingsActivity.class, SettingsActivity.class, UserAssetActivity.class, LogcatActivity.class};
    public final MainActivity activity;
    /**
     * Built by SettingsSupplier kind 4 on first use, then reused by getCount, getItem and getView,
     * each of which casts it to String[].
     */
    public final Lazy items = LazyKt.lazy(new SettingsSupplier(this, 4));

    public MainMenuAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ((String[]) items.getValue()).length;
    }

    @Override
    public Object getItem(int position) {
        return ((String[]) items.getValue())[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, or else inflates the platform one-line item.
        // That item's root is a TextView, which the cast relies on.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText((String) getItem(position));
        return row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With six screens, which 0 to 5 open a screen, 6 runs the delay test, 7 shows the rate
        // prompt, and 8 or higher shows the share prompt.
        if (which < SCREENS.length) {
            activity.startActivity(new Intent(activity, SCREENS[which]));
        } else if (which == SCREENS.length) {
            // run is called directly, on the thread that delivered the click, rather than being
            // posted.
            new MainActivityTask(activity, 1).run();
        } else if (which == SCREENS.length + 1) {
            VpnHelper.showRateDialog(activity);
        } else {
            VpnHelper.showShareDialog(activity);
        }
    }
}
