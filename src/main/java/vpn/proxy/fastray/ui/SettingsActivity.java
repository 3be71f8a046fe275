/*
 * Hosts the SettingsHost fragment in the activity's content view.
 */
package vpn.proxy.fastray.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.ui.SettingsHost;

/**
 * Holds the SettingsHost fragment that edits the connection settings.
 */
public final class SettingsActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped when restoring from saved state, because the fragment manager brings the
        // earlier fragment back and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsHost()).commit();
        }
    }
}
