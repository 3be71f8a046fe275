/*
 * Drives MainActivity under Robolectric against a local BackendServer on port 18089 and checks ad
 * loading with bounded retries, the time that rewards add, remote values with resource fallbacks,
 * the update dialog, the review prompt and the trial counter. Results are read mostly from
 * VpnHelper's static fields and the activity's own methods. setUp clears those statics and the c4
 * fields, fixes the default time zone to UTC and starts a fresh backend over a temp folder;
 * tearDown undoes them. Work finished on background threads only reaches the UI once the main
 * looper is idled, which is why most tests go through waitFor or sleep then idle. BackendJobsTest
 * imports idle, waitFor and start.
 */
package app.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.play.core.install.zza;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.UpdateStateListener;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.ui.MainActivity;

/** Ads, consent, remote values, update, review and token through their stand-ins, started by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Temp directory the backend serves from; a test drops remote.json here before starting the
     * activity.
     */
    private File folder;
    /**
     * A new server for each test on the fixed port 18089, so the previous test's tearDown must
     * have stopped its server first.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // MMKV has to be initialized before the activity touches any MMKV store.
        MMKV.initialize(app);
        // These statics live longer than one test, so each test starts with no ads held and the
        // helper neither initialized nor running.
        VpnHelper.rewardedAd = null;
        VpnHelper.rewardedInterstitialAd = null;
        VpnHelper.interstitialAd = null;
        VpnHelper.isInitialized = false;
        VpnHelper.isVpnRunning = false;
        // Zero means no ad load is forced to fail; a test raises it to make the next loads fail.
        AdRequest.failNextLoads = 0;
        c4.e_2.instance = null;
        c4.a_2.availability = 1;
        // Link handling depends on the default time zone, so tests start from UTC and only change
        // it on purpose.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        folder = Files.createTempDirectory("backend").toFile();
        // Country "DE" is served, which countryCodeDecidesTheAdPanel shows makes the ad panel
        // visible.
        backend = new BackendServer(folder, "DE", 18089);
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        c4.a_2.availability = 1;
        c4.e_2.instance = null;
        // Passing null makes the JVM fall back to its own default time zone again.
        TimeZone.setDefault(null);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed tasks
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling after each sleep so results
     * posted to the main thread land; the final assert turns a timeout into a test failure instead
     * of a hang.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume, and idle then drains what
        // those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static boolean allAds() {
        // True only once every one of the three ad kinds has loaded.
        return VpnHelper.rewardedAd != null && VpnHelper.rewardedInterstitialAd != null && VpnHelper.interstitialAd != null;
    }

    @Test
    public void consentStartsAdsOnceAndAllThreeLoad() throws Exception {
        MainActivity activity = start();
        waitFor(AdsFlowTest::allAds);
        // The flag set on the first consent is what stops a second round from starting the ads
        // again.
        assertTrue(activity.adsRequested.get());

        // A second consent round doesn't start the ads again.
        VpnHelper.rewardedAd = null;
        activity.requestConsent();
        // Sleep and idle give a wrongly started load time to finish, so the null check really
        // shows none began.
        Thread.sleep(300);
        idle();
        assertNull(VpnHelper.rewardedAd);
    }

    @Test
    public void failedLoadsRetryUpToTheBoundAndStatsDialogShowsTheAd() throws Exception {
        MainActivity activity = start();
        waitFor(AdsFlowTest::allAds);
        VpnHelper.rewardedAd = null;
        // The first attempt plus MAX_RETRY retries all fail, so the ad stays null; with MAX_RETRY
        // failures the last retry succeeds. If MAX_RETRY were 3, four failures cover attempts 0 to
        // 3 and three failures let attempt 3 load.
        AdRequest.failNextLoads = MainActivity.MAX_RETRY + 1;
        activity.loadRewardedAd(0);
        idle();
        assertNull(VpnHelper.rewardedAd);
        AdRequest.failNextLoads = MainActivity.MAX_RETRY;
        activity.loadRewardedAd(0);
        idle();
        assertNotNull(VpnHelper.rewardedAd);

        activity.binding.connectionInfo.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No active time has been earned yet, so the stats message reports 0 left.
        assertEquals(app.getString(R.string.stats_time_left, 0), shadowOf(dialog).getMessage().toString());
        // The positive button shows the rewarded ad; its reward extends the active time and its
        // dismissal starts a reload.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The reward adds rewadtime; the dismissed ad is reloaded.
        long left = activity.getActiveTime() - System.currentTimeMillis();
        // getActiveTime is an absolute timestamp, and rewadtime is in minutes, so "30" would give
        // 1,800,000 ms left, checked within 5 seconds.
        assertTrue(Math.abs(left - Long.parseLong(VpnHelper.rewadtime) * 60_000L) < 5_000L);
        assertNotNull(VpnHelper.rewardedAd);

        // Only the interstitial left: its show adds inttime.
        VpnHelper.rewardedAd = null;
        VpnHelper.rewardedInterstitialAd = null;
        // Clearing active_until makes the next reward count from now instead of on top of the
        // earlier one.
        app.getSharedPreferences("preferences", 0).edit().putLong("active_until", 0L).apply();
        // With the true flag the dialog keeps its positive button, and with no rewarded ads left
        // that button goes to the interstitial.
        VpnHelper.showStatsDialog(activity, true);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        left = activity.getActiveTime() - System.currentTimeMillis();
        assertTrue(Math.abs(left - Long.parseLong(VpnHelper.inttime) * 60_000L) < 5_000L);

        VpnHelper.showStatsDialog(activity, false);
        // The false flag hides the positive button.
        assertEquals(android.view.View.GONE,
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void remoteValuesComeFromTheBackendElseFromResources() throws Exception {
        // The backend serves this file, so these values must replace the resource defaults;
        // maxTrialCount 5 is the signal to wait for.
        Files.write(new File(folder, "remote.json").toPath(), ("{\"rewadtime\":\"7\",\"defualtime\":\"8\",\"inttime\":\"9\","
                + "\"privacyPolicyUrl\":\"http://127.0.0.1:18089/p\",\"maxTrialCount\":5}").getBytes());
        MainActivity activity = start();
        waitFor(() -> VpnHelper.maxTrialCount == 5);
        assertEquals("7|8|9|http://127.0.0.1:18089/p", VpnHelper.rewadtime + "|" + VpnHelper.defualtime + "|"
                + VpnHelper.inttime + "|" + VpnHelper.privacyPolicyUrl);
        Thread.sleep(500); // the country reply's second fetch
        idle();
        Thread.sleep(500); // the remote values that fetch brings
        idle();

        // With the backend down the fetch fails and every value falls back to its string resource.
        backend.stop();
        activity.fetchRemoteConfig();
        Thread.sleep(300);
        idle();
        assertEquals(app.getString(R.string.default_rewadtime), VpnHelper.rewadtime);
        assertEquals(Integer.parseInt(app.getString(R.string.default_max_trial)), VpnHelper.maxTrialCount);
    }

    @Test
    public void availableUpdateStopsTheVpnAndAsksYesOrNo() throws Exception {
        // Availability 2 leads start() into the update path, with the dialog showing and a
        // broadcast carrying key 4 sent.
        c4.a_2.availability = 2;
        MainActivity activity = start();
        assertTrue(VpnHelper.dialog.isShowing());
        boolean stopSent = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            stopSent |= sent.getIntExtra("key", 0) == 4;
        }
        assertTrue(stopSent);
        VpnHelper.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(VpnHelper.dialog.isShowing());
        // The update flow took over, so no review is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, app.getSharedPreferences("preferences", 0).getInt("review", 0));

        new UpdateStateListener(activity).a(new zza(0));
        // The positive button opens the store page for the app's package and finishes the
        // activity.
        VpnHelper.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=vpn.proxy.fastray",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reviewIsAskedWithoutUpdateAndTheTokenRefusalCountsUpToTheBound() throws Exception {
        MainActivity activity = start();
        // idleFor moves the clock so the delayed review request runs; without an update it raises
        // the review counter to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, app.getSharedPreferences("preferences", 0).getInt("review", 0));

        int max = VpnHelper.maxTrialCount;
        // One run more than the bound: with max 5 the count goes 1, 2, 3, 4, 5 and then stays at
        // 5.
        for (int i = 1; i <= max + 1; i++) {
            activity.runEnvironmentChecks();
            idle();
            assertEquals(Math.min(i, max), activity.getTrialCount());
        }
        // None of these refused rounds writes a "cv" value.
        assertNull(app.getSharedPreferences("preferences", 0).getString("cv", null));
    }
}
