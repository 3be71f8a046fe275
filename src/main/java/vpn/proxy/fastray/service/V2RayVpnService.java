package vpn.proxy.fastray.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.server.ServerStore;
import app.viewmodel.MainViewModel;
import engine.CoreEngine;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;

/**
 * The app's VPN service: runs the engine stand-in with the selected server's outbound and reports running or stopped
 * by the broadcast ACTION_STATE (extra "key"). It takes the actions of VpnHelper.sendServiceAction: 6 asks for a
 * state report, 4 stops.
 */
public final class V2RayVpnService extends VpnService {
    public static final String ACTION_SERVICE = "vpn.proxy.fastray.action.SERVICE";
    public static final String ACTION_STATE = "vpn.proxy.fastray.action.STATE";
    public static final int STATE_RUNNING = 11;
    public static final int STATE_STOPPED = 12;
    public static final int STATE_START_FAILED = 32;
    public final CoreEngine engine = new CoreEngine();
    public final BroadcastReceiver actionReceiver = new StateReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        IntentFilter filter = new IntentFilter(ACTION_SERVICE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String guid = intent == null ? null : intent.getStringExtra("guid");
        if (guid == null) {
            guid = MMKV.l("MAIN").e("SELECTED_SERVER");
        }
        ServerConfig config = guid == null ? null : ServerStore.loadServer(guid);
        V2rayConfig.OutboundBean outbound = config == null ? null : config.getProxyOutbound();
        engine.stop();
        if (outbound == null || outbound.getServerAddress() == null || outbound.getServerPort() == null
                || !engine.start(new Gson().toJson(outbound))) {
            report(STATE_START_FAILED);
            stopSelf();
            return START_NOT_STICKY;
        }
        report(STATE_RUNNING);
        return START_STICKY;
    }

    public void onAction(int key) {
        if (key == 4) {
            stopEngine();
            stopSelf();
        } else if (key == 6) {
            report(engine.running ? STATE_RUNNING : STATE_STOPPED);
        }
    }

    private void stopEngine() {
        if (engine.running) {
            engine.stop();
            report(STATE_STOPPED);
        }
    }

    @Override
    public void onRevoke() {
        stopEngine();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stopEngine();
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    private void report(int key) {
        sendBroadcast(new Intent(ACTION_STATE).setPackage(getPackageName()).putExtra("key", key));
    }

    /** Receives the service actions (for the service) or the state reports (for the view model). */
    public static final class StateReceiver extends BroadcastReceiver {
        public final Object target;

        public StateReceiver(Object target) {
            this.target = target;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int key = intent.getIntExtra("key", 0);
            if (target instanceof V2RayVpnService) {
                ((V2RayVpnService) target).onAction(key);
            } else {
                ((MainViewModel) target).onServiceState(key);
            }
        }
    }
}
