/*
 * Builds the main screen: it wires the views to numbered click listeners, observes four LiveData
 * values of MainViewModel, and on the IO dispatcher copies assets and loads the bundled config.
 * Bought time is one epoch-ms value, active_until in the "preferences" file. addRewardTime pushes
 * it forward, updateCountdown shows the whole minutes left and startTimeLimit arms a SessionTimer
 * for what remains. connectSelectedServer starts V2RayVpnService only after three checks in order:
 * the device-bound trial count, bought time left, and a selected server that loads. Ad loads carry
 * an attempt number and do nothing once it passes MAX_RETRY.
 */
package vpn.proxy.fastray.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.databinding.ActivityMainBinding;
import app.server.ConfigUtils;
import app.server.ServerStore;
import app.server.VpnHelper;
import app.settings.SettingsSupplier;
import app.task.IndexedRunnable;
import app.timer.TimeoutCallback;
import app.ui.AssetCopyTask;
import app.ui.ConfigLoadTask;
import app.ui.ConsentAndAdListener;
import app.ui.InterstitialAdLoadCallback;
import app.ui.MainActivityTask;
import app.ui.MainClickListener;
import app.ui.MainMenuAdapter;
import app.ui.MainObserver;
import app.ui.MmkvKeyType;
import app.ui.ObserverWrapper;
import app.ui.RewardedInterstitialAdLoadCallback;
import app.ui.RewardedAdLoadCallback;
import app.ui.ServerAdapter;
import app.ui.SessionTimer;
import app.viewmodel.MainViewModel;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.service.V2RayVpnService;

/**
 * The main screen: status, connect button, bought time, the server list and the menu.
 */
public class MainActivity extends ComponentActivity implements View.OnClickListener {
    /** Highest retry number of an ad load or the country-code request. */
    public static final int MAX_RETRY = 3;
    public final String tag = "MainActivity";
    public ActivityMainBinding binding;
    public ConsentInformation consentInformation;
    public final AtomicBoolean adsRequested = new AtomicBoolean(false);
    public final Lazy deferredDefault = LazyKt.lazy(MmkvKeyType.settingStore1);
    /**
     * Lazy values are built on the first getValue() and then kept, so the menu adapter is one
     * instance shared by every menu dialog.
     */
    public final Lazy menuAdapter = LazyKt.lazy(new SettingsSupplier(this, 3));
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Null until startTimeLimit first arms it. Each later call cancels the old timer before
     * replacing it, and onDestroy cancels whatever is set.
     */
    public SessionTimer timeLimit;
    /**
     * Built with the activity, started at the end of onCreate and cancelled in onDestroy.
     */
    public final SessionTimer adTimer = new SessionTimer(this);
    /**
     * Owns the asset-copy and config-load coroutines; cancelling it in onDestroy stops them from
     * running on for a destroyed activity.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private MainViewModel viewModel;
    private ServerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and everything else, so any MMKV read made later from this
        // screen finds the library initialized.
        MMKV.initialize(this);
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        adapter = new ServerAdapter(this);
        binding.serverRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.serverRecycler.setAdapter(adapter);
        // AndroidX requires result callers to be registered before the activity reaches STARTED,
        // so this has to happen in onCreate; a later call would throw IllegalStateException.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ConsentAndAdListener(this, 0));

        // Each view gets its own MainClickListener, told apart only by the number 0 to 6; the menu
        // button instead uses this activity's onClick.
        binding.startButton.setOnClickListener(new MainClickListener(this, 0));
        binding.termsPrivacy.setOnClickListener(new MainClickListener(this, 1));
        binding.termsAccept.setOnClickListener(new MainClickListener(this, 2));
        binding.termsExit.setOnClickListener(new MainClickListener(this, 3));
        binding.connectButton.setOnClickListener(new MainClickListener(this, 4));
        binding.statsLayout.setOnClickListener(new MainClickListener(this, 5));
        binding.connectionInfo.setOnClickListener(new MainClickListener(this, 6));
        binding.menuButton.setOnClickListener(this);
        // Mode 0 is MODE_PRIVATE. The terms layout is hidden only when accept_term is exactly
        // "yes"; a missing key yields null, equals returns false and the layout stays visible.
        if ("yes".equals(getSharedPreferences("preferences", 0).getString("accept_term", null))) {
            binding.termsLayout.setVisibility(View.GONE);
        }

        // With this activity as LifecycleOwner, updates arrive only while it is started and the
        // observers are dropped on destroy.
        viewModel.startLive.observe(this, new ObserverWrapper(new MainObserver(this, 1)));
        viewModel.updateListLive.observe(this, new ObserverWrapper(new MainObserver(this, 2)));
        viewModel.statusLive.observe(this, new ObserverWrapper(new MainObserver(this, 3)));
        viewModel.getRunningLive().observe(this, new ObserverWrapper(new MainObserver(this, 4)));
        // Task 2 runs at once on this thread; task 3 is posted to the recycler, so it runs on the
        // main thread only after this onCreate pass has returned.
        new MainActivityTask(this, 2).run();
        binding.serverRecycler.post(new MainActivityTask(this, 3));

        // Both coroutines go to the IO dispatcher and run side by side; nothing here orders the
        // asset copy against the config load.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new AssetCopyTask(this, ConfigUtils.assetPath(this), null));
        // The config's servers form one subscription, named by its path, so each start replaces the last one's.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ConfigLoadTask(new Pair(getString(R.string.config_path), ""), null, getString(R.string.config_path), this));
        // setValue is allowed because onCreate runs on the main thread; the status observer
        // receives the value once the activity is started.
        viewModel.statusLive.setValue(getString(R.string.app_name_third));
        // With no bought time getActiveTime returns 0, left clamps to 0 and the text shows 0
        // minutes.
        updateCountdown(getActiveTime());
        adTimer.start();
    }

    /** Back on the main screen: the list is read again, so servers imported meanwhile (a saved subscription) show. */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refresh();
    }

    @Override
    protected void onDestroy() {
        // The scope is cancelled first, then the timers, and all before super.onDestroy, so none
        // of them keeps running against this activity.
        CoroutineScopeKt.cancel(scope, null);
        adTimer.cancel();
        if (timeLimit != null) {
            timeLimit.cancel();
        }
        super.onDestroy();
    }

    /** The menu button. */
    @Override
    public void onClick(View view) {
        // setAdapter takes the same object as the list adapter and as the click listener, so the
        // menu adapter both draws the rows and handles the chosen one.
        MainMenuAdapter menu = (MainMenuAdapter) menuAdapter.getValue();
        new AlertDialog.Builder(this).setAdapter(menu, menu).show();
    }

    public ServerAdapter getAdapter() {
        return adapter;
    }

    public MainViewModel getViewModel() {
        return viewModel;
    }

    public void requestConsent() {
        // One ConsentAndAdListener instance is passed as both the success and the failure
        // listener, so both outcomes reach the same handler.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentAndAdListener listener = new ConsentAndAdListener(this, 0);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(), listener, listener);
    }

    /** Sets the defaults from the resources, then the backend's remote.json values when it answers. */
    public void fetchRemoteConfig() {
        // The resource defaults overwrite the shared VpnHelper fields on every call and are in
        // place before the thread starts. Only the trial limit is parsed; a default_max_trial that
        // is not an integer throws NumberFormatException here.
        VpnHelper.rewadtime = getString(R.string.default_rewadtime);
        VpnHelper.defualtime = getString(R.string.default_defualtime);
        VpnHelper.inttime = getString(R.string.default_inttime);
        VpnHelper.privacyPolicyUrl = getString(R.string.default_privacy_url);
        VpnHelper.maxTrialCount = Integer.parseInt(getString(R.string.default_max_trial));
        new Thread(new IndexedRunnable(getString(R.string.backend_url) + "remote.json", 13, this)).start();
    }

    public void fetchCountryCode(int attempt) {
        // A new thread is started for every attempt, and the attempt number is passed on
        // unchanged.
        new Thread(new IndexedRunnable(attempt, 14, this)).start();
    }

    public void requestReview() {
        // The review flow is requested unless the stored "review" int is 1; a missing key reads as
        // 0.
        if (getSharedPreferences("preferences", 0).getInt("review", 0) != 1) {
            ReviewManager manager = ReviewManager.create(this);
            manager.requestReviewFlow().addOnCompleteListener(new IndexedRunnable(manager, 15, this));
        }
    }

    /** End of the bought time in ms, 0 when none is left. */
    public long getActiveTime() {
        // Example: active_until = now + 90 000 returns that end. A stored end at or before now, or
        // no key at all, returns 0.
        long end = getSharedPreferences("preferences", 0).getLong("active_until", 0L);
        return end > System.currentTimeMillis() ? end : 0L;
    }

    /** Adds minutes to the bought time, from now or from its current end. */
    public void addRewardTime(String minutes) {
        // Example: "5" gives 300 000 ms. If the bought time ends at now + 120 000, the new end is
        // now + 420 000; if it has run out, max picks now and the end is now + 300 000. Text that
        // is not a whole number returns without changing anything.
        long add;
        try {
            add = Long.parseLong(minutes.trim()) * 60_000L;
        } catch (NumberFormatException e) {
            return;
        }
        long end = Math.max(System.currentTimeMillis(), getActiveTime()) + add;
        getSharedPreferences("preferences", 0).edit().putLong("active_until", end).apply();
        updateCountdown(end);
        // While the VPN runs, the limit timer is re-armed so it fires at the new end, not the old
        // one.
        if (VpnHelper.isVpnRunning) {
            startTimeLimit();
        }
    }

    public void updateCountdown(long end) {
        long left = Math.max(0L, end - System.currentTimeMillis());
        // Minutes are rounded up: 61 000 ms left gives (61 000 + 59 999) / 60 000 = 2, exactly 60
        // 000 gives 1, and 0 gives 0.
        binding.countdownText.setText(getString(R.string.stats_time_left, (left + 59_999L) / 60_000L));
    }

    /** Stops the VPN when the bought time ends (SessionTimer kind 1). */
    public void startTimeLimit() {
        // Cancelling first keeps at most one limit timer alive. With no time left nothing is
        // armed, and the field keeps the cancelled timer.
        if (timeLimit != null) {
            timeLimit.cancel();
        }
        long left = getActiveTime() - System.currentTimeMillis();
        if (left > 0L) {
            timeLimit = new SessionTimer(left, new TimeoutCallback(this));
            timeLimit.start();
        }
    }

    public void setupProgressCircle() {
        binding.progressads.setProgressMax(100.0f);
        binding.progressads.setBackgroundProgressBarColor(ContextCompat.getColor(this, R.color.uninstalledAppTitle));
        binding.progressads.setProgressBarColor(ContextCompat.getColor(this, R.color.colorConnected));
        // The circle is only full (100) or empty (0): it shows whether bought time exists, not how
        // much.
        binding.progressads.setProgress(getActiveTime() != 0L ? 100.0f : 0.0f);
    }

    public void setStatusText(String text) {
        binding.statusText.setText(text);
    }

    public void updateConnectionUi() {
        updateCountdown(getActiveTime());
    }

    public void loadRewardedAd(int attempt) {
        // Nothing is requested once attempt exceeds MAX_RETRY; otherwise the attempt goes to the
        // load callback. All three ad kinds use the same ad_unit resource.
        if (attempt <= MAX_RETRY) {
            RewardedAd.load(this, getString(R.string.ad_unit), new AdRequest.Builder().build(), new RewardedAdLoadCallback(this, attempt));
        }
    }

    public void loadRewardedInterstitialAd(int attempt) {
        if (attempt <= MAX_RETRY) {
            RewardedInterstitialAd.load(this, getString(R.string.ad_unit), new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback(this, attempt));
        }
    }

    public void loadInterstitialAd(int attempt) {
        if (attempt <= MAX_RETRY) {
            InterstitialAd.load(this, getString(R.string.ad_unit), new AdRequest.Builder().build(), new InterstitialAdLoadCallback(this, attempt));
        }
    }

    /** Failed token checks counted so far; a stored value that doesn't match this device counts as all used. */
    public int getTrialCount() {
        // Worked cases: no key returns 0. "2:" followed by the hash of "2" plus this device's id
        // re-encodes to the same text and returns 2. Text without ':' makes substring(0, -1)
        // throw, and a non-numeric prefix throws NumberFormatException. A hash made for another id
        // does not match. All three of these give maxTrialCount.
        String stored = getSharedPreferences("preferences", 0).getString("t_c", null);
        if (stored == null) {
            return 0;
        }
        try {
            int count = Integer.parseInt(stored.substring(0, stored.indexOf(':')));
            if (stored.equals(encodeTrialCount(count, VpnHelper.get_androidid(this)))) {
                return count;
            }
        } catch (RuntimeException e) {
            // falls through: not a value this app wrote
        }
        return VpnHelper.maxTrialCount;
    }

    /** The count bound to the device: count + ":" + hex SHA-256 of (count + androidId). */
    public static String encodeTrialCount(int count, String androidId) {
        try {
            // The count is joined to the id as text before hashing: count 2 and id "abc" hash the
            // UTF-8 bytes of "2abc". The result is the count, ':', then 64 hex digits.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((count + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder().append(count).append(':');
            for (byte b : hash) {
                // %02x turns each byte, negative ones included, into exactly two lowercase hex
                // digits, so the part after the colon always has the same length.
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown
            // unchecked so the method declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public void onResultOk() {
        // Task 6 runs before the connect attempt, on the caller's thread.
        new MainActivityTask(this, 6).run();
        connectSelectedServer();
    }

    /** Asks the token service; ConsentAndAdListener counts a refusal into t_c, then the outcome dialog shows. */
    public void runEnvironmentChecks() {
        // Both completion listeners are attached to the same request task. The overlay task is
        // posted separately and does not wait for the request to finish.
        B4.b_2.request(this).addOnCompleteListener(new ConsentAndAdListener(this, 0))
                .addOnCompleteListener(new IndexedRunnable(null, 16, this));
        binding.overlayLayout.post(new MainActivityTask(this, 5));
    }

    /** Starts the VPN service with the selected server while trial and bought time last. */
    public void connectSelectedServer() {
        // The checks run in this order. Example with maxTrialCount 3: a count of 3 stops here even
        // with bought time left, and an unreadable t_c always stops here because it counts as the
        // maximum.
        if (getTrialCount() >= VpnHelper.maxTrialCount) {
            setStatusText(getString(R.string.trial_over));
            return;
        }
        if (getActiveTime() == 0L) {
            VpnHelper.showStatsDialog(this, true);
            return;
        }
        String guid = MMKV.l("MAIN").e("SELECTED_SERVER");
        // A selected id whose server no longer loads is treated like no selection and reported
        // through startLive as false.
        if (guid == null || ServerStore.loadServer(guid) == null) {
            viewModel.startLive.setValue(Boolean.FALSE);
            return;
        }
        // The service gets the server only through the "guid" extra. The limit timer is armed
        // right after, so the connection is bounded by the bought time.
        startService(new Intent(this, V2RayVpnService.class).putExtra("guid", guid));
        startTimeLimit();
    }
}
