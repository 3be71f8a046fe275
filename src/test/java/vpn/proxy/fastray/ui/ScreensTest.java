/*
 * Opens secondary screens through the main menu and checks that what each one writes lands where
 * the rest of the app reads it. The open helper builds the main activity, taps a menu row and
 * builds whatever activity the resulting intent names. It keeps the main controller in fields so
 * later steps can pause and resume it. The backend and the log stream live across a test, and
 * tearDown resets both so that a port or a log file is not held into the next test.
 */
package vpn.proxy.fastray.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.server.ServerStore;
import app.server.SubscriptionImporter;
import app.ui.SettingsHost;
import app.ui.SubSettingsAdapter;
import backend.BackendServer;
import kotlin.Pair;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.dto.SubscriptionItem;
import vpn.proxy.fastray.service.V2RayTestService;

/** Each screen opened as the app opens it: from the main menu dialog, or (URL import) by a fastray:// link. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private BackendServer backend;

    @Before
    public void setUp() {
        MMKV.initialize(app);
    }

    @After
    public void tearDown() {
        // ShadowLog.stream is static, so it is cleared to keep later tests from writing into this
        // test's log file.
        ShadowLog.stream = null;
        if (backend != null) {
            backend.stop();
        }
    }

    // Opens the main menu and clicks row `row`, then starts the screen that row asked for.
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> open(int row) throws Exception {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        main.findViewById(R.id.menuButton).performClick();
        // The menu is an alert dialog list, and the next started activity is the screen the tapped
        // row asked for.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The screen class is loaded from the intent's component name, so one helper can start any
        // screen; a T that does not match that class fails with ClassCastException where the
        // caller uses it.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the screen's own root view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded by time, 20 seconds, and idles the main looper every 25 ms.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static MMKV settings() {
        return (MMKV) SubscriptionImporter.settingStore.getValue();
    }

    @Test
    public void menuListsItsRowsAndDelayRowStartsDelayTest() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menuButton).performClick();
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Nine rows, with Logcat at index 5; the row at index 6 starts V2RayTestService with the
        // key extra 72.
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("Logcat", rows.getAdapter().getItem(5));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        Intent test = shadowOf(app).getNextStartedService();
        assertEquals(V2RayTestService.class.getName(), test.getComponent().getClassName());
        assertEquals(72, test.getIntExtra("key", 0));
    }

    @Test
    public void logcatShowsTaggedLinesAndLongPressClears() throws Exception {
        String tmp = System.getenv("TMPDIR");
        // FASTRAY_LOG can name the file; otherwise it goes in TMPDIR or /tmp. The old file is
        // deleted so it holds only this run's lines, which ShadowLog then appends there.
        File log = new File(System.getenv().getOrDefault("FASTRAY_LOG", (tmp != null ? tmp : "/tmp") + "/fastray-logcat.txt"));
        log.delete();
        ShadowLog.stream = new PrintStream(new FileOutputStream(log, true), true);
        // One line uses the app's tag and one another tag, and the screen must show only the
        // first.
        Log.i("vpn.proxy.fastray", "app line");
        Log.i("Other", "other line");
        LogcatActivity screen = this.<LogcatActivity>open(5).get();
        TextView text = screen.binding.logTextView;
        waitFor(() -> screen.binding.progressView.getVisibility() == View.GONE);
        assertTrue(text.getText().toString().contains("app line"));
        assertFalse(text.getText().toString().contains("other line"));
        // A long press clears the log; the test waits for the progress view to hide again before
        // checking that the text is empty.
        text.performLongClick();
        waitFor(() -> screen.binding.progressView.getVisibility() == View.GONE);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void userAssetsHideDeleteForBuiltInAndDeleteUserFiles() throws Exception {
        UserAssetActivity screen = this.<UserAssetActivity>open(4).get();
        File dir = (File) screen.assetDir.getValue();
        // Each built-in name gets a file so that its row exists; createNewFile only returns false
        // when the file is already there.
        for (String builtIn : screen.builtInAssets) {
            new File(dir, builtIn).createNewFile(); // unless MainActivity's AssetCopyTask made it
        }
        // mine.dat is 2048 bytes so its size reads 2.0 KB; the count assert below expects five
        // rows before any delete.
        Files.write(new File(dir, "mine.dat").toPath(), new byte[2048]);
        new File(dir, "notes.txt").createNewFile();
        new File(dir, "big.dat").createNewFile();
        RecyclerView list = (RecyclerView) content(screen);
        list.setItemAnimator(null); // no removed rows still animating out among the children
        screen.adapter.notifyDataSetChanged();
        // Two deletes in a row, each of the top user row as drawn; the rows keep matching the folder.
        for (int deleted = 0; deleted <= 2; deleted++) {
            // The list is measured and laid out at a fixed 480 by 800 each round, so its children
            // match the folder after the previous click.
            list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            List<String> names = new ArrayList<>();
            View firstDelete = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.label)).getText().toString();
                names.add(name);
                View delete = row.findViewById(R.id.textView);
                boolean builtIn = Arrays.asList(screen.builtInAssets).contains(name);
                assertEquals(builtIn ? View.GONE : View.VISIBLE, delete.getVisibility());
                if (name.equals("mine.dat")) {
                    assertTrue(((TextView) row.findViewById(R.id.sub_label)).getText().toString().startsWith("2.0 KB  •  "));
                }
                // Keeps the first row in drawn order whose delete control is visible, and only
                // that row is clicked.
                firstDelete = firstDelete == null && !builtIn ? delete : firstDelete;
            }
            String[] files = dir.list();
            Arrays.sort(files);
            Collections.sort(names);
            assertEquals(Arrays.asList(files), names);
            // Each round has one row fewer: 5, then 4, then 3.
            assertEquals(5 - deleted, names.size());
            firstDelete.performClick();
        }
    }

    @Test
    public void subEditorSavesNewSubscriptionIntoList() throws Exception {
        // Row 0 of the menu opens the subscription list, and tapping the first child of its
        // content starts the editor with no subId extra.
        ActivityController<SubSettingActivity> list = open(0);
        ((ViewGroup) content(list.get())).getChildAt(0).performClick();
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        assertNull(add.getStringExtra("subId"));
        File folder = Files.createTempDirectory("sub").toFile();
        Files.write(new File(folder, "sub-alpha.txt").toPath(), "trojan://pw@127.0.0.1:1301#a\ntrojan://pw@127.0.0.1:1302#b\n".getBytes());
        // The backend serves this folder on port 18089, which is what the URL below points at.
        backend = new BackendServer(folder, null, 18089);
        backend.start();
        SubEditActivity edit = this.<SubEditActivity>start(add).get();
        edit.remarks.setText("mine");
        edit.url.setText("http://127.0.0.1:18089/sub-alpha.txt");
        ((ViewGroup) content(edit)).getChildAt(3).performClick();
        // Child 3 of the editor's content saves, after which the editor finishes.
        assertTrue(edit.isFinishing());
        // The list is paused and resumed before its adapter is read, so it shows the newly saved
        // item.
        list.pause().resume();
        SubSettingsAdapter adapter = (SubSettingsAdapter) list.get().adapter.getValue();
        assertEquals(1, adapter.getCount());
        SubscriptionItem item = adapter.items.get(0).getSecond();
        assertEquals("mine", item.remarks);
        assertEquals("http://127.0.0.1:18089/sub-alpha.txt", item.url);
        // Its servers are fetched, and the main screen shows them when the user is back there.
        waitFor(() -> ServerStore.serverGuids("").size() == 2);
        // The main screen is resumed so its view model picks up the two fetched servers.
        mainScreen.pause().resume();
        assertEquals(2, main.getViewModel().serverList.size());
    }

    @Test
    public void subSettingRowOpensThatSubscriptionForEditing() throws Exception {
        SubscriptionItem stored = new SubscriptionItem();
        stored.remarks = "old";
        // The subscription is saved first, so the list has a row 0 whose id the tap must pass as
        // subId.
        String id = ServerStore.saveSubscription("", stored);
        SubSettingActivity screen = this.<SubSettingActivity>open(0).get();
        ListView list = (ListView) ((ViewGroup) content(screen)).getChildAt(1);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("subId"));
        SubEditActivity edit = this.<SubEditActivity>start(open).get();
        assertEquals("old", edit.remarks.getText().toString());
        edit.remarks.setText("new");
        edit.enabled.setChecked(false);
        ((ViewGroup) content(edit)).getChildAt(3).performClick();
        // Saving from the editor keeps the same id, so there is still one item, now renamed and
        // disabled.
        List<Pair<String, SubscriptionItem>> items = ServerStore.getSubscriptionItems();
        assertEquals(1, items.size());
        assertEquals(id, items.get(0).getFirst());
        assertEquals("new", items.get(0).getSecond().remarks);
        assertFalse(items.get(0).getSecond().enabled);
    }

    @Test
    public void perAppProxyKeepsCheckedPackages() throws Exception {
        // A second package is installed so there is a row besides the app's own to check.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        PerAppProxyActivity screen = this.<PerAppProxyActivity>open(1).get();
        int position = screen.packages.indexOf("com.example.other");
        // Checking that row stores the set under KEY_APPS; a new screen instance then shows it
        // checked and the app's own row unchecked.
        screen.list.performItemClick(null, position, position);
        SharedPreferences prefs = (SharedPreferences) screen.defaultSharedPreferences.getValue();
        assertEquals(Collections.singleton("com.example.other"), prefs.getStringSet(PerAppProxyActivity.KEY_APPS, null));
        PerAppProxyActivity again = Robolectric.buildActivity(PerAppProxyActivity.class).setup().get();
        assertTrue(again.list.isItemChecked(again.packages.indexOf("com.example.other")));
        assertFalse(again.list.isItemChecked(again.packages.indexOf(app.getPackageName())));
    }

    @Test
    public void routingKeepsChosenEntryInSettingStore() throws Exception {
        RoutingSettingsActivity screen = this.<RoutingSettingsActivity>open(2).get();
        ListView list = (ListView) content(screen);
        assertEquals("Bypass LAN", list.getAdapter().getItem(1));
        assertEquals(0, list.getCheckedItemPosition());
        // Position 0 is checked by default, and picking row 2 stores the string 2, which a new
        // screen restores as its checked position.
        list.performItemClick(null, 2, 2);
        assertEquals("2", settings().e(RoutingSettingsActivity.KEY_ROUTING));
        RoutingSettingsActivity again = Robolectric.buildActivity(RoutingSettingsActivity.class).setup().get();
        assertEquals(2, ((ListView) content(again)).getCheckedItemPosition());
    }

    @Test
    public void settingsWriteModeAndValidPortWhereTheAppReadsThem() throws Exception {
        SettingsActivity screen = this.<SettingsActivity>open(3).get();
        SettingsHost host = (SettingsHost) screen.getFragmentManager().findFragmentById(android.R.id.content);
        // The proxy button writes Proxy only into the store the main activity reads.
        host.proxyButton.performClick();
        assertEquals("Proxy only", ((MMKV) main.deferredDefault.getValue()).e("pref_mode"));
        // 70000 is above the highest port, 65535, so nothing is stored; 10810 is stored as text.
        host.portEdit.setText("70000");
        assertNull(settings().e("pref_http_port"));
        host.portEdit.setText("10810");
        assertEquals("10810", settings().e("pref_http_port"));
    }

    @Test
    public void urlSchemeImportsLinkAndReturnsToMain() throws Exception {
        // The trojan link travels percent-encoded in the url parameter, and the package manager
        // must resolve this intent to UrlSchemeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("fastray://install-config?url=" + Uri.encode("trojan://secret@127.0.0.1:443#one")));
        assertEquals(UrlSchemeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UrlSchemeActivity screen = Robolectric.buildActivity(UrlSchemeActivity.class, link).setup().get();
        // The import ends by finishing the screen; the toast reports the count and MainActivity is
        // started.
        waitFor(screen::isFinishing);
        assertEquals("Imported 1", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ServerStore.serverGuids("").size());

        // A link whose text is broken JSON imports nothing and returns to the main screen too.
        link.setData(Uri.parse("fastray://install-config?url=" + Uri.encode("{\"inbounds\":[],\"outbounds\":[],\"routing\":{")));
        // The same intent is reused with new data, JSON cut off in the middle of an object.
        UrlSchemeActivity broken = Robolectric.buildActivity(UrlSchemeActivity.class, link).setup().get();
        waitFor(broken::isFinishing);
        assertEquals("Imported 0", ShadowToast.getTextOfLatestToast());
    }
}
