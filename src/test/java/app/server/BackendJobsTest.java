package app.server;

import static app.server.AdsFlowTest.idle;
import static app.server.AdsFlowTest.start;
import static app.server.AdsFlowTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vpn.proxy.fastray.R;
import vpn.proxy.fastray.ui.MainActivity;

/** The backend stand-in on 127.0.0.1:18089 and the classes that talk to it. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private File folder;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(app);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        folder = Files.createTempDirectory("backend").toFile();
        // The first backend answers with no country, which keeps the ad panel hidden at start.
        serve(null);
    }

    @After
    public void tearDown() {
        backend.stop();
        TimeZone.setDefault(null);
    }

    private void serve(String country) throws Exception {
        // The old server is stopped first because the new one needs the same port.
        if (backend != null) {
            backend.stop();
        }
        backend = new BackendServer(folder, country, 18089);
        backend.start();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Clicks the main menu's row n from the end (share 1, rate 2). */
    private static void menu(MainActivity activity, int fromEnd) {
        activity.binding.menuButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Rows are counted from the end, so with five rows fromEnd 1 clicks index 4 and fromEnd 2
        // clicks index 3.
        shadowOf(menu).clickOnItem(menu.getListView().getAdapter().getCount() - fromEnd);
        idle();
    }

    @Test
    public void startLoadsTheBackendConfigAndKeepsTheListWhenItFails() throws Exception {
        // No config file exists in the folder yet, so the load fails and the server list stays
        // empty, while geoip.dat is still written under the asset path.
        MainActivity failed = start();
        Thread.sleep(500);
        idle();
        assertEquals(0, failed.getViewModel().serverList.size());
        waitFor(() -> new File(ConfigUtils.assetPath(app), "geoip.dat").isFile());

        String links = "trojan://pw@127.0.0.1:1201#a\ntrojan://pw@127.0.0.1:1202#b\n";
        // Two trojan links are base64 encoded once, without line breaks, at the path the app
        // requests.
        Files.write(new File(folder, app.getString(R.string.config_path)).toPath(),
                Base64.encode(links.getBytes(), Base64.NO_WRAP));
        MainActivity activity = start();
        waitFor(() -> activity.getViewModel().serverList.size() == 2);

        // The next start replaces the servers that the config brought, and the selected one stays selected.
        String selected = ServerStore.serverGuids("").get(1);
        // The second server, the one on port 1202, is selected before the next start.
        MMKV.l("MAIN").i("SELECTED_SERVER", selected);
        MainActivity again = start();
        // The old guid disappearing shows that the list was replaced, not added to.
        waitFor(() -> !ServerStore.serverGuids("").contains(selected));
        assertEquals(2, again.getViewModel().serverList.size());
        // The selection is carried over to the new server with the same port 1202.
        assertEquals(Integer.valueOf(1202), ServerStore.loadServer(MMKV.l("MAIN").e("SELECTED_SERVER")).getProxyOutbound().getServerPort());

        // A config encoded twice imports only on the loader's retry, and the list shows what it brought.
        Files.write(new File(folder, app.getString(R.string.config_path)).toPath(), Base64.encode(
                Base64.encode((links + "trojan://pw@127.0.0.1:1203#c\n").getBytes(), Base64.NO_WRAP), Base64.NO_WRAP));
        MainActivity twice = start();
        // Three servers means the third link, present only in the twice-encoded file, was
        // imported.
        waitFor(() -> twice.getViewModel().serverList.size() == 3);
    }

    @Test
    public void environmentOutcomeSendsTheReportsInOrder() throws Exception {
        MainActivity activity = start();
        // The start button runs the environment check; confirming its dialog sends the first
        // report.
        activity.binding.startButton.performClick();
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> backend.reports().size() == 1);
        JSONArray device = new JSONArray(backend.reports().get(0));
        // Of the device report's six fields, index 0 is the Android ID, 2 the version "1.0" and 4
        // the device model.
        assertEquals(6, device.length());
        assertEquals(VpnHelper.get_androidid(app), device.getString(0));
        assertEquals("1.0", device.getString(2));
        assertEquals(Build.MODEL, device.getString(4));

        // The first check came from the start button, so maxTrialCount - 1 more reach the bound,
        // whose dialog sends the second report.
        for (int i = 1; i < VpnHelper.maxTrialCount; i++) {
            activity.runEnvironmentChecks();
            idle();
        }
        click(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> backend.reports().size() == 2);
        JSONArray user = new JSONArray(backend.reports().get(1));
        // The user report has seven fields, the last being the locale's country.
        assertEquals(7, user.length());
        assertEquals(Locale.getDefault().getCountry(), user.getString(6));

        // The negative button finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countryCodeDecidesTheAdPanel() throws Exception {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.binding.adPanel.getVisibility());
        serve("DE");
        activity.fetchCountryCode(0);
        waitFor(() -> activity.binding.adPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.adBanner.getVisibility());
        // A reply without a country leaves the panel as it was, still visible.
        serve(null);
        activity.fetchCountryCode(0);
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, activity.binding.adPanel.getVisibility());
        // "IR" hides the panel again.
        serve("IR");
        activity.fetchCountryCode(0);
        waitFor(() -> activity.binding.adPanel.getVisibility() == View.GONE);
    }

    @Test
    public void linkDialogsOpenTheLinkInTehranElseTheStoreAndShareAsText() throws Exception {
        String link = app.getString(R.string.app_link_url);
        MainActivity activity = start();
        // Share is the last menu row; it opens a chooser whose text is the app link and leaves the
        // activity running.
        menu(activity, 1);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(activity.isFinishing());

        // Rate, second from the end, opens the Play store page outside Tehran and finishes the
        // activity.
        menu(activity, 2);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        assertTrue(activity.isFinishing());

        // In the Asia/Tehran time zone the rate dialog opens app_link_url instead of the store.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        MainActivity inTehran = start();
        menu(inTehran, 2);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(link, shadowOf(inTehran).getNextStartedActivity().getDataString());
    }

    @Test
    public void signedPayloadNeedsAllKeysAndKeepsTheCodeAsReceived() throws Exception {
        // All four keys are required; the code is kept as received, with its case unchanged.
        JSONObject json = new JSONObject().put("check2", "c").put("op", "o").put("code", "A1B2").put("config", "C3");
        SignedPayload payload = new SignedPayload(json);
        assertEquals("c|o|A1B2", payload.check + "|" + payload.operation + "|" + payload.code);
        json.remove("config");
        try {
            new SignedPayload(json);
            fail();
        } catch (Exception expected) {
            // A missing "config" key surfaces as the JSONException from the org.json getter.
            assertTrue(expected instanceof org.json.JSONException);
        }
    }
}
