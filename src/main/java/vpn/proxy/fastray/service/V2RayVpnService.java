/*
 * Loads the server named by the start intent or the saved selection, builds a JSON config, starts
 * the engine with it and broadcasts the outcome. While alive it hears ACTION_SERVICE through
 * StateReceiver, the same class that delivers ACTION_STATE reports to the view model. Stop
 * actions, revocation and destruction all go through stopEngine, so STOPPED is reported only when
 * the engine was running.
 */
package vpn.proxy.fastray.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsNames;
import app.server.ConfigUtils;
import app.server.ServerStore;
import app.server.SubscriptionImporter;
import app.viewmodel.MainViewModel;
import engine.CoreEngine;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.V2rayConfig;
import vpn.proxy.fastray.ui.PerAppProxyActivity;
import vpn.proxy.fastray.ui.RoutingSettingsActivity;

/**
 * The app's VPN service: runs the engine stand-in with the selected server's config (buildConfig) and reports
 * running or stopped by the broadcast ACTION_STATE (extra "key"). It takes the actions of
 * VpnHelper.sendServiceAction: 6 asks for a state report, 4 stops.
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
        // MMKV has to be initialised before onStartCommand reads the selection from it, and
        // onCreate always runs first.
        MMKV.initialize(this);
        IntentFilter filter = new IntentFilter(ACTION_SERVICE);
        // From API 33 a receiver registered at runtime must declare whether it is exported; here
        // it takes no broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of a sticky service, and a missing "guid" extra
        // both fall back to the saved selection.
        String guid = intent == null ? null : intent.getStringExtra("guid");
        if (guid == null) {
            guid = MMKV.l("MAIN").e("SELECTED_SERVER");
        }
        ServerConfig config = guid == null ? null : ServerStore.loadServer(guid);
        V2rayConfig.OutboundBean outbound = config == null ? null : config.getProxyOutbound();
        // Any running engine is stopped first so a start with another server replaces it, even
        // when the new start fails.
        engine.stop();
        // No server, no proxy outbound, no address or port, or an engine refusal each report
        // START_FAILED and stop the service, and START_NOT_STICKY keeps it from being recreated.
        if (outbound == null || outbound.getServerAddress() == null || outbound.getServerPort() == null
                || !engine.start(buildConfig(outbound))) {
            report(STATE_START_FAILED);
            stopSelf();
            return START_NOT_STICKY;
        }
        report(STATE_RUNNING);
        return START_STICKY;
    }

    /**
     * The engine's config: the server's outbound and a direct one, the local HTTP inbound on pref_http_port, the rules
     * of pref_routing_mode (index bit 1: private addresses direct; bit 2: mainland addresses and sites direct, by the
     * shipped geoip/geosite files) and, in "VPN" mode, a tun inbound routing the per-app set (empty: all apps).
     */
    private String buildConfig(V2rayConfig.OutboundBean outbound) {
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        V2rayConfig.OutboundBean direct = new V2rayConfig.OutboundBean();
        direct.tag = "direct";
        direct.protocol = "freedom";
        V2rayConfig config = new V2rayConfig();
        // The proxy outbound goes first, so traffic no rule matches uses it; "direct" is reached
        // only through the rules below.
        config.outbounds = Arrays.asList(outbound, direct);
        List<Object> inbounds = new ArrayList<>();
        inbounds.add(Map.of("tag", "http", "protocol", "http", "listen", "127.0.0.1",
                "port", ConfigUtils.resolveProxyPort(10809, settings.e("pref_http_port"))));
        // Any pref_mode other than "Proxy only", an unset one included, adds the tun inbound.
        if (!"Proxy only".equals(settings.e("pref_mode"))) {
            inbounds.add(Map.of("tag", "tun", "protocol", "tun", "settings", Map.of("apps", getSharedPreferences(
                    PrefsNames.prefsName(this), 0).getStringSet(PerAppProxyActivity.KEY_APPS, Collections.emptySet()))));
        }
        String chosen = settings.e(RoutingSettingsActivity.KEY_ROUTING);
        // An unset choice means 0 and no rules; 3 sets both bits and gives three direct rules.
        int mode = chosen == null ? 0 : Integer.parseInt(chosen);
        List<Object> rules = new ArrayList<>();
        if ((mode & 1) != 0) {
            rules.add(Map.of("type", "field", "outboundTag", "direct", "ip", List.of("geoip:private")));
        }
        if ((mode & 2) != 0) {
            rules.add(Map.of("type", "field", "outboundTag", "direct", "ip", List.of("geoip:cn")));
            rules.add(Map.of("type", "field", "outboundTag", "direct", "domain", List.of("geosite:cn")));
        }
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(config).getAsJsonObject();
        json.add("inbounds", gson.toJsonTree(inbounds));
        json.add("routing", gson.toJsonTree(Map.of("domainStrategy", "IPIfNonMatch", "rules", rules)));
        // The beans are serialised first and inbounds and routing added to the tree, since
        // V2rayConfig has no fields for them.
        return gson.toJson(json);
    }

    public void onAction(int key) {
        // Any other key, such as the 0 of a missing extra, is ignored.
        if (key == 4) {
            stopEngine();
            stopSelf();
        } else if (key == 6) {
            report(engine.running ? STATE_RUNNING : STATE_STOPPED);
        }
    }

    private void stopEngine() {
        // The running check keeps a stop action followed by onDestroy from reporting STOPPED
        // twice.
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
        // setPackage limits the state broadcast to this app's receivers.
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
            // The target's type, fixed at construction, decides whether the key is read as a
            // service action or as a state report.
            int key = intent.getIntExtra("key", 0);
            if (target instanceof V2RayVpnService) {
                ((V2RayVpnService) target).onAction(key);
            } else {
                ((MainViewModel) target).onServiceState(key);
            }
        }
    }
}
