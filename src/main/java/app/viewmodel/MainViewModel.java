package app.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.server.ServerStore;
import app.server.VpnHelper;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.ServersCache;
import vpn.proxy.fastray.service.V2RayVpnService;

/**
 * Main screen state: the servers of the current subscription and the live data the screen observes.
 */
public final class MainViewModel extends AndroidViewModel {
    /** Index of a row to redraw (-1: all rows) after a selection. */
    public final Lazy selectedIndexLive = LazyKt.lazyOf(new MutableLiveData());
    /** Index of a row to redraw (-1: all rows) after a reload or a delay test. */
    public final MutableLiveData updateListLive = new MutableLiveData();
    /** TRUE while the VPN service reports running. */
    public final MutableLiveData runningLive = new MutableLiveData();
    /** FALSE when a connect could not start. */
    public final MutableLiveData startLive = new MutableLiveData();
    /** The app's status text; app_name_third starts consent, remote values and the update check. */
    public final MutableLiveData statusLive = new MutableLiveData();
    public final ArrayList serverList = new ArrayList();
    public String subscriptionId = "";
    public final BroadcastReceiver stateReceiver = new V2RayVpnService.StateReceiver(this);

    public MainViewModel(Application application) {
        super(application);
        IntentFilter filter = new IntentFilter(V2RayVpnService.ACTION_STATE);
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(stateReceiver, filter);
        }
        VpnHelper.sendServiceAction(application, 6);
    }

    public MutableLiveData getRunningLive() {
        return runningLive;
    }

    /** A state report from the VPN service; the running live data changes only on a new value. */
    public void onServiceState(int key) {
        Boolean running = key == V2RayVpnService.STATE_RUNNING;
        if (!running.equals(runningLive.getValue())) {
            runningLive.setValue(running);
        }
        if (key == V2RayVpnService.STATE_START_FAILED) {
            startLive.setValue(Boolean.FALSE);
        }
    }

    public void refreshServers() {
        serverList.clear();
        for (String guid : ServerStore.serverGuids(subscriptionId)) {
            ServerConfig config = ServerStore.loadServer(guid);
            if (config != null) {
                serverList.add(new ServersCache(guid, config));
            }
        }
        updateListLive.setValue(-1);
    }

    /** Reloads after an import and selects the first server when none is selected yet. */
    public void refresh() {
        refreshServers();
        MMKV main = MMKV.l("MAIN");
        if (main.e("SELECTED_SERVER") == null && !serverList.isEmpty()) {
            main.i("SELECTED_SERVER", ((ServersCache) serverList.get(0)).getGuid());
            updateListLive.setValue(0);
        }
    }

    @Override
    protected void onCleared() {
        getApplication().unregisterReceiver(stateReceiver);
    }
}
