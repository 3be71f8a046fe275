/*
 * Runs one of several main-screen jobs on the given MainActivity, chosen by taskId. The jobs hide
 * the progress or overlay layout, scroll the server list to the top, or reset every stored
 * server's test delay and launch ServerTestCoroutine. Others register the selected-index observer
 * and refresh servers, or load the three ad types. Job 2 only re-posts job 4 to the UI thread, so
 * job 4's observer registration and view changes run there. Jobs that read activity.binding throw
 * if it is unset, so they must run after the binding exists.
 */
package app.ui;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelTags;

import app.databinding.ActivityMainBinding;
import app.server.ServerStorage;
import app.viewmodel.MainViewModel;
import app.viewmodel.ServerTestCoroutine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vpn.proxy.fastray.dto.ServerAffiliationInfo;
import vpn.proxy.fastray.dto.ServersCache;
import vpn.proxy.fastray.service.V2RayTestService;
import vpn.proxy.fastray.ui.MainActivity;

public final class MainActivityTask implements Runnable {
    public final int taskId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding = activity.binding;
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding.progressLayout.setVisibility(View.GONE);
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainViewModel mainViewModel = activity.getViewModel();
                Context context = mainViewModel.getApplication();
                try {
                    // A failure to start the service is printed and ignored, so the per-server
                    // reset and test launch below still run.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context, V2RayTestService.class));
                    intent.putExtra("key", 72);
                    // Casting "" to Serializable selects the putExtra(String, Serializable)
                    // overload, so the extra is stored as a Serializable rather than as a String.
                    intent.putExtra("content", (Serializable) "");
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList serverList = mainViewModel.serverList;
                // collectionSizeOrDefault returns the list's size (10 only for a non-Collection),
                // so the guid list is presized to the server count.
                ArrayList guids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serverList, 10));
                for (ServersCache cache : (ArrayList<ServersCache>) serverList) {
                    guids.add(cache.getGuid());
                }
                for (String guid : (List<String>) CollectionsKt.toList(guids)) {
                    // Guids with no decoded affiliation info are skipped. For the rest the delay
                    // is set to 0 and the record is written back as JSON under the same guid, but
                    // only when the affiliation MMKV store is available.
                    ServerAffiliationInfo serverAffiliationInfo = ServerStorage.decodeServerAffiliationInfo(guid);
                    if (serverAffiliationInfo != null) {
                        serverAffiliationInfo.setTestDelayMillis(0L);
                        MMKV mmkv = (MMKV) ServerStorage.affiliationStorage.getValue();
                        if (mmkv != null) {
                            mmkv.i(guid, new Gson().toJson(serverAffiliationInfo));
                        }
                    }
                }
                ((MutableLiveData) mainViewModel.selectedIndexLive.getValue()).setValue(-1);
                // The test list is a copy of serverList taken now, so later changes to serverList
                // do not change which servers the coroutine tests.
                List list = CollectionsKt.toList(mainViewModel.serverList);
                // Reuse the view model's coroutine scope stored under JOB_KEY, or create and store one
                CloseableCoroutineScope scope;
                // Checking and creating under one shared lock means concurrent callers end up with
                // a single stored scope; setTagIfAbsent also keeps any scope already stored.
                synchronized (androidx.lifecycle.P_2.d) {
                    scope = (CloseableCoroutineScope) ViewModelTags.getTag(mainViewModel, "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
                    if (scope == null) {
                        CoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
                        try {
                            // Main.immediate is preferred. If the main dispatcher is missing or
                            // unusable, the error is swallowed and the scope falls back to an
                            // empty context.
                            coroutineContext = Dispatchers.getMain().getImmediate();
                        } catch (NotImplementedError | IllegalStateException e) {
                        }
                        // With a SupervisorJob, one failed child coroutine does not cancel the
                        // scope's other children.
                        scope = new CloseableCoroutineScope(coroutineContext.plus(SupervisorKt.SupervisorJob(null)));
                        ViewModelTags.setTagIfAbsent(mainViewModel, "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope);
                    }
                }
                // Dispatchers.Default in the launch context overrides the scope's dispatcher, so
                // the test runs off the main thread while still belonging to the view model's
                // scope.
                BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new ServerTestCoroutine(list, mainViewModel, null));
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This job only re-posts job 4 to the UI thread, so job 4 can be started from a
                // background thread.
                activity.runOnUiThread(new MainActivityTask(activity, 4));
                return;
            }
            case 3: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding = activity.binding;
                if (activityMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding.serverRecycler.scrollToPosition(0);
                return;
            }
            case 4: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MutableLiveData selectedIndex = (MutableLiveData) activity.getViewModel().selectedIndexLive.getValue();
                // Each run registers a fresh observer bound to the activity's lifecycle, so it
                // stops getting updates once the activity is destroyed.
                selectedIndex.observe(activity, new ObserverWrapper(new MainObserver(activity, 0)));
                activity.getViewModel().refreshServers();
                ActivityMainBinding activityMainBinding2 = activity.binding;
                if (activityMainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding2.progressLayout.setVisibility(View.GONE);
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding3 = activity.binding;
                if (activityMainBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Jobs 5 and 6 both hide overlayLayout and behave the same.
                activityMainBinding3.overlayLayout.setVisibility(View.GONE);
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityMainBinding activityMainBinding4 = activity.binding;
                if (activityMainBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityMainBinding4.overlayLayout.setVisibility(View.GONE);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                // Any taskId above 6 lands here. Unlike the other jobs it skips the null check on
                // activity, and it loads the rewarded, rewarded-interstitial and interstitial ads,
                // each with argument 0.
                activity.loadRewardedAd(0);
                activity.loadRewardedInterstitialAd(0);
                activity.loadInterstitialAd(0);
                return;
            }
        }
    }
}
