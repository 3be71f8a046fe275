/*
 * Drives the main screen through its views and the helpers it uses: server rows, connecting in VPN
 * mode, the engine config built from stored settings, the delay test, terms and trial controls,
 * and bought time. Servers are added through SubscriptionImporter as trojan links to 127.0.0.1.
 * Robolectric records started services instead of running them, so each test builds the service
 * from the recorded intent. VpnHelper keeps static state shared by all tests, so setUp resets it
 * first.
 */
package vpn.proxy.fastray.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import app.server.ServerStorage;
import app.server.ServerStore;
import app.server.SubscriptionImporter;
import app.server.VpnHelper;
import app.timer.TimeoutCallback;
import app.ui.ConsentAndAdListener;
import app.ui.MainActivityTask;
import app.ui.ServerAdapter;
import app.ui.SessionTimer;
import app.viewmodel.ServerTestCoroutine;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.dto.ServersCache;
import vpn.proxy.fastray.service.V2RayTestService;
import vpn.proxy.fastray.service.V2RayVpnService;

/** The main screen as the app starts it; the test plays the host's part (starting the services it asks for). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The key-value store must be initialized before any read, and rewardedAd and isVpnRunning
        // are static, so without this reset they would carry over from an earlier test.
        MMKV.initialize(app);
        VpnHelper.rewardedAd = null;
        VpnHelper.isVpnRunning = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks run; the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void servers(int... ports) {
        StringBuilder links = new StringBuilder();
        for (int port : ports) {
            links.append("trojan://pw@127.0.0.1:").append(port).append("#s").append(port).append('\n');
        }
        SubscriptionImporter.importSubscription(links.toString(), "", true);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The list is measured and laid out into 1000 by 2000 before a row is read, so its rows exist
     * as children.
     */
    private static String rowText(MainActivity activity, int row, int id) {
        ViewGroup list = activity.binding.serverRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String status(MainActivity activity) {
        return activity.binding.statusText.getText().toString();
    }

    /** Earns bought time the way a user does: the rewarded ad shown to its end. */
    private static void watchRewardedAd(MainActivity activity) throws InterruptedException {
        // The ad must be present before it can be shown, so the test waits until
        // VpnHelper.rewardedAd is set.
        waitFor(() -> VpnHelper.rewardedAd != null);
        VpnHelper.rewardedAd.show(activity, new ConsentAndAdListener(activity, 1));
        idle();
    }

    @Test
    public void startsAndShowsMainViews() {
        MainActivity activity = start();
        // On a fresh start the status reads disconnected, the terms and overlay layers are visible
        // and the progress layout is gone.
        assertEquals(app.getString(R.string.app_state_disconnected), status(activity));
        assertEquals(View.VISIBLE, activity.binding.connectButton.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.termsLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.overlayLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.connectedLayout.getVisibility());
        assertTrue(activity.binding.serverRecycler.getAdapter() instanceof ServerAdapter);
    }

    @Test
    public void serverListShowsRowsAndTapSelects() {
        servers(1081, 1082);
        MainActivity activity = start();
        // Two imported servers give two rows in import order: row 0 shows host:port, and row 1
        // shows the remark taken from the fragment.
        assertEquals(2, activity.getViewModel().serverList.size());
        assertEquals("127.0.0.1:1081", rowText(activity, 0, R.id.serverAddress));
        assertEquals("s1082", rowText(activity, 1, R.id.serverRemarks));

        activity.binding.serverRecycler.getChildAt(1).performClick();
        idle();
        // The guid at index 1 is the one the tap must have saved under SELECTED_SERVER, and the
        // tapped row reports the choice through its selected state.
        String guid = ServerStore.serverGuids("").get(1);
        assertEquals(guid, MMKV.l("MAIN").e("SELECTED_SERVER"));
        assertTrue(activity.binding.serverRecycler.getChildAt(1).isSelected());
    }

    @Test
    public void connectStartsTheServiceAndStopShowsDisconnected() throws Exception {
        servers(1090);
        MainActivity activity = start();
        // Time is bought first, since a connect with no time left starts nothing, as the
        // bought-time test shows.
        watchRewardedAd(activity);
        // The list is laid out so that row 0 exists before it is tapped to select the server.
        activity.binding.serverRecycler.measure(0, 0);
        activity.binding.serverRecycler.layout(0, 0, 1000, 2000);
        activity.binding.serverRecycler.getChildAt(0).performClick();

        // "VPN" mode: the permission screen first; its OK connects.
        Intent permission = new Intent("android.net.vpn.PERMISSION");
        // While prepare returns an intent, connect must ask for permission and start no service;
        // the result is reset at once so that later prepare calls report permission as held.
        ShadowVpnService.setPrepareResult(permission);
        activity.binding.connectButton.performClick();
        ShadowVpnService.setPrepareResult(null);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(permission.getAction(), asked.getAction());
        assertNull(shadowOf(app).getNextStartedService());
        // Only the RESULT_OK reply to the permission screen leads to the service start intent.
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(V2RayVpnService.class.getName(), intent.getComponent().getClassName());
        ServiceController<V2RayVpnService> service = Robolectric.buildService(V2RayVpnService.class, intent).create().startCommand(0, 1);
        idle();
        assertTrue(service.get().engine.config.contains("127.0.0.1"));
        assertEquals(app.getString(R.string.app_state_connected), status(activity));
        assertTrue(VpnHelper.isVpnRunning);

        // A second press of the same button while connected stops the engine and clears
        // VpnHelper.isVpnRunning.
        activity.binding.connectButton.performClick();
        idle();
        assertFalse(service.get().engine.running);
        assertEquals(app.getString(R.string.app_state_disconnected), status(activity));
        assertFalse(VpnHelper.isVpnRunning);
    }

    @Test
    public void engineConfigCarriesPortRoutingModeAndPerAppSet() throws Exception {
        servers(1091);
        // Port 20808 and routing entry 1 go to the setting store, and one package to the default
        // preferences under KEY_APPS, before any service is built, because engineConfig reads them
        // when the service starts.
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        settings.i("pref_http_port", "20808");
        settings.i(RoutingSettingsActivity.KEY_ROUTING, "1");
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putStringSet(PerAppProxyActivity.KEY_APPS, Collections.singleton("com.example.browser")).commit();
        JSONObject vpn = engineConfig();
        // In VPN mode with routing entry 1, the trojan outbound comes first, inbound 0 uses the
        // chosen port, inbound 1 lists the allowed app, and a single rule sends geoip:private to
        // direct.
        assertEquals("trojan", vpn.getJSONArray("outbounds").getJSONObject(0).getString("protocol"));
        JSONArray inbounds = vpn.getJSONArray("inbounds");
        assertEquals(20808, inbounds.getJSONObject(0).getInt("port"));
        assertEquals("com.example.browser", inbounds.getJSONObject(1).getJSONObject("settings").getJSONArray("apps").get(0));
        JSONArray rules = vpn.getJSONObject("routing").getJSONArray("rules");
        assertEquals(1, rules.length());
        assertEquals("geoip:private", rules.getJSONObject(0).getJSONArray("ip").get(0));
        assertEquals("direct", rules.getJSONObject(0).getString("outboundTag"));

        // In Proxy only mode a single inbound is left, and routing entry 3 yields rules whose
        // third one matches geosite:cn.
        settings.i("pref_mode", "Proxy only");
        settings.i(RoutingSettingsActivity.KEY_ROUTING, "3");
        JSONObject proxy = engineConfig();
        assertEquals(1, proxy.getJSONArray("inbounds").length());
        assertEquals("geosite:cn", proxy.getJSONObject("routing").getJSONArray("rules").getJSONObject(2).getJSONArray("domain").get(0));
    }

    /**
     * Builds a new V2RayVpnService for the first stored server and parses its engine config as
     * JSON, so each call reflects the settings held at that moment.
     */
    private static JSONObject engineConfig() throws Exception {
        Intent connect = new Intent().putExtra("guid", ServerStore.serverGuids("").get(0));
        return new JSONObject(Robolectric.buildService(V2RayVpnService.class, connect).create().startCommand(0, 1).get().engine.config);
    }

    @Test
    public void delayTestMeasuresListeningAndClosedPorts() throws Exception {
        try (ServerSocket open = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
            ServerSocket closed = new ServerSocket(0);
            int closedPort = closed.getLocalPort();
            closed.close();
            servers(open.getLocalPort(), closedPort);
            MainActivity activity = start();
            List<String> guids = ServerStore.serverGuids("");
            // This coroutine is built before the run for a server stored under the guid older, and
            // it is resumed only after the run finishes.
            ServerTestCoroutine older = new ServerTestCoroutine(Collections.singletonList(
                    new ServersCache("older", ServerStore.loadServer(guids.get(0)))), activity.getViewModel(), null);

            // Task variant 1 starts V2RayTestService with the key extra 72, and the test then runs
            // that service from the recorded intent.
            new MainActivityTask(activity, 1).run();
            Intent cancel = shadowOf(app).getNextStartedService();
            assertEquals(V2RayTestService.class.getName(), cancel.getComponent().getClassName());
            assertEquals(72, cancel.getIntExtra("key", 0));
            Robolectric.buildService(V2RayTestService.class, cancel).create().startCommand(0, 1);
            waitFor(() -> ServerStorage.decodeServerAffiliationInfo(guids.get(0)) != null
                    && ServerStorage.decodeServerAffiliationInfo(guids.get(1)) != null
                    && rowText(activity, 0, R.id.serverDelay).endsWith(" ms") // each row redraws after its store
                    && rowText(activity, 1, R.id.serverDelay).equals("-1"));
            // The listening port must give a positive delay, and the closed port -1, both in the
            // store and on its row.
            assertTrue(ServerStorage.decodeServerAffiliationInfo(guids.get(0)).getTestDelayMillis() > 0L);
            assertEquals(-1L, ServerStorage.decodeServerAffiliationInfo(guids.get(1)).getTestDelayMillis());
            assertTrue(rowText(activity, 0, R.id.serverDelay).endsWith(" ms"));
            assertEquals("-1", rowText(activity, 1, R.id.serverDelay));
            // Resuming the earlier coroutine after the run stores nothing for older.
            older.invokeSuspend(kotlin.Unit.INSTANCE);
            assertNull(ServerStorage.decodeServerAffiliationInfo("older"));
        }
    }

    @Test
    public void controlsActAsTheirKindsSay() {
        MainActivity activity = start();
        // The privacy control opens an activity whose data is VpnHelper.privacyPolicyUrl.
        activity.binding.termsPrivacy.performClick();
        assertEquals(VpnHelper.privacyPolicyUrl, shadowOf(app).getNextStartedActivity().getDataString());

        // Start hides the overlay and counts one trial.
        activity.binding.startButton.performClick();
        idle();
        assertEquals(View.GONE, activity.binding.overlayLayout.getVisibility());
        assertEquals(1, activity.getTrialCount());

        activity.binding.termsAccept.performClick();
        assertEquals(View.GONE, activity.binding.termsLayout.getVisibility());
        // Accepting the terms lasts beyond this activity: a newly started one hides the terms
        // layout too.
        assertEquals(View.GONE, start().binding.termsLayout.getVisibility());

        // Exit finishes the activity.
        activity.binding.termsExit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boughtTimeAddsUpAndItsEndStopsTheVpn() throws Exception {
        servers(1095);
        MainActivity activity = start();
        assertEquals(0L, activity.getActiveTime());
        // The argument is minutes as a string: 10 puts the end about 600000 ms from now, within 5
        // s, and 5 more moves that same end by exactly 300000 ms instead of counting again from
        // now, so the countdown shows 15.
        activity.addRewardTime("10");
        long end = activity.getActiveTime();
        assertTrue(Math.abs(end - System.currentTimeMillis() - 600_000L) < 5_000L);
        activity.addRewardTime("5");
        assertEquals(end + 300_000L, activity.getActiveTime());
        assertEquals(app.getString(R.string.stats_time_left, 15), activity.binding.countdownText.getText().toString());

        // With active_until set to 0 before the timer finishes, finishing opens
        // SubSettingActivity.
        app.getSharedPreferences("preferences", 0).edit().putLong("active_until", 0L).apply();
        new SessionTimer(activity).onFinish();
        assertEquals(SubSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With no time left a connect starts nothing, and a running VPN stops when the time is up.
        activity.connectSelectedServer();
        assertNull(shadowOf(app).getNextStartedService());
        // The service is started directly, not through the refused connect, so the timeout has a
        // running engine to stop.
        ServiceController<V2RayVpnService> service = Robolectric.buildService(V2RayVpnService.class,
                new Intent().putExtra("guid", ServerStore.serverGuids("").get(0))).create().startCommand(0, 1);
        idle();
        new TimeoutCallback(activity).onTimeout();
        idle();
        assertFalse(service.get().engine.running);
        assertEquals(app.getString(R.string.app_state_disconnected), status(activity));
    }

    @Test
    public void trialCountIsBoundToTheDeviceAndEndsConnecting() throws Exception {
        MainActivity activity = start();
        watchRewardedAd(activity);
        String id = VpnHelper.get_androidid(activity);
        // The encoded count depends on the device id, so a value written for another id, id plus
        // x, is not accepted, and reading it gives the maximum trial count.
        assertNotEquals(MainActivity.encodeTrialCount(1, id), MainActivity.encodeTrialCount(1, id + "x"));
        app.getSharedPreferences("preferences", 0).edit().putString("t_c", MainActivity.encodeTrialCount(2, id + "x")).apply();
        assertEquals(VpnHelper.maxTrialCount, activity.getTrialCount());

        // At the trial limit connect starts no service, and the status shows trial_over.
        activity.connectSelectedServer();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.trial_over), status(activity));
    }
}
