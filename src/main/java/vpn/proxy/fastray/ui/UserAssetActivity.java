package vpn.proxy.fastray.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsSupplier;
import app.ui.UserAssetAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lists the files of the asset folder (geosite/geoip and user files); all but the built-in ones can be deleted.
 */
public final class UserAssetActivity extends ComponentActivity {
    public final Lazy assetDir = LazyKt.lazy(new SettingsSupplier(this, 11));
    public final String[] builtInAssets = {"geosite.dat", "geoip.dat"};
    public UserAssetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAssetAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
    }
}
