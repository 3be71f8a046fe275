/*
 * Reacts to LiveData values for the main screen, with kind choosing the handling. Kinds 0 and 2
 * redraw one server row or the whole adapter from a selected index, and kind 1 shows a toast when
 * given false. Kind 3 reacts to a status string, and the default kind shows the running state
 * through the connect button, status text and progress ring. On a matching status, kind 3 requests
 * consent, fetches remote config, registers update listeners, schedules a delayed runnable and
 * shows the connected and stats layouts. Any other status fills the progress ring instead. The
 * static VpnHelper flags isEnabled and isVpnRunning are written here.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.callback.IndexedCallback;
import app.databinding.ActivityMainBinding;
import app.server.VpnHelper;
import app.task.IndexedRunnable;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.ui.MainActivity;

public final class MainObserver extends Lambda implements Function1 {
    public final int kind;
    public final MainActivity activity;

    public MainObserver(MainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                Integer number = (Integer) object;
                // A null index throws here, so the LiveData must not hold null while this observer
                // is attached.
                Intrinsics.checkNotNull(number);
                int intValue = number;

                final MainActivity mainActivity = this.activity;
                // A negative index, such as the -1 written by MainActivityTask job 1, skips the
                // single-item update and refreshes the whole adapter.
                if (intValue >= 0) {
                    ServerAdapter adapter = mainActivity.getAdapter();
                    int position = number;
                    // For example, index 3 redraws only row 3, while -1 redraws every row.
                    adapter.notifyItemChanged(position);
                } else {
                    mainActivity.getAdapter().notifyDataSetChanged();
                }

                return Unit.INSTANCE;
            }

            case 1: {
                // A null Boolean would throw on unboxing. Only false shows the toast; true does
                // nothing.
                if (!((Boolean) object).booleanValue()) {
                    Toast.makeText(this.activity, R.string.app_tile_first_use, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                // Same behavior as kind 0, kept under a separate kind.
                Integer number = (Integer) object;
                Intrinsics.checkNotNull(number);
                int intValue = number;
                final MainActivity mainActivity = this.activity;
                if (intValue >= 0) {
                    ServerAdapter adapter = mainActivity.getAdapter();
                    int position = number;
                    adapter.notifyItemChanged(position);
                } else {
                    mainActivity.getAdapter().notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                final String extensionStatus = (String) object;
                final MainActivity activity = this.activity;
                // The status is compared with a string resource, so the match depends on the
                // current locale's value of that resource.
                if (extensionStatus.equals(activity.getString(R.string.app_name_third))) {
                    activity.requestConsent();
                    activity.fetchRemoteConfig();

                    // scheduled starts true and the same object is passed to both the update
                    // callback and the delayed runnable, so both see one shared flag.
                    final Ref.BooleanRef scheduled = new Ref.BooleanRef();
                    scheduled.element = true;

                    VpnHelper.isEnabled = true;
                    // Any exception while creating the update manager or wiring its listeners is
                    // swallowed, so the delayed runnable and layout changes below still run.
                    try {
                        final c4.e_2 appUpdateManager = t4.b_2.A(activity);

                        final UpdateStateListener listener = new UpdateStateListener(activity);
                        if (appUpdateManager != null) {
                            synchronized (appUpdateManager) {
                                appUpdateManager.b.a(listener);
                                appUpdateManager.b.a(new InstallListener());
                            }
                        }

                        u3.o_2 updateInfoTask = null;
                        if (appUpdateManager != null) {
                            updateInfoTask = appUpdateManager.a();
                        }

                        Log.d("Updateapp", "Checking for updates");

                        if (updateInfoTask != null) {
                            // The completion callback is attached only when a task was returned,
                            // so a null manager skips the whole update check without error.
                            updateInfoTask.d(u3.i_2.a, new FunctionCallbackAdapter(new IndexedCallback(scheduled, appUpdateManager, activity, 1), 1));
                        }
                    } catch (Exception e) {
                    }
                    // The runnable fires 1200 ms later on the thread whose Looper created the
                    // Handler, sharing the scheduled flag with the update callback.
                    long shortDelay = 1200L;
                    (new Handler()).postDelayed(new IndexedRunnable(scheduled, 12, activity), shortDelay);

                    ActivityMainBinding currentActivityMainBinding = activity.binding;
                    if (currentActivityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ProgressChangeHandler progressListener = new ProgressChangeHandler(activity, extensionStatus, 0);
                    // This branch builds the progress listener with variant 0; the non-matching
                    // branch uses variant 1.
                    currentActivityMainBinding.progressads.setOnProgressChangeListener(progressListener);

                    currentActivityMainBinding = activity.binding;
                    if (currentActivityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    currentActivityMainBinding.connectedLayout.setVisibility(View.VISIBLE);
                    currentActivityMainBinding = activity.binding;
                    if (currentActivityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    currentActivityMainBinding.statsLayout.setVisibility(View.VISIBLE);

                    // The ring animates to 100 over 400 ms only when at least one ad is set and
                    // getActiveTime() is non-zero; otherwise it is left as it is.
                    if (VpnHelper.interstitialAd != null || VpnHelper.rewardedInterstitialAd != null || VpnHelper.rewardedAd != null) {
                        if (activity.getActiveTime() != 0L) {
                            ActivityMainBinding binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            CircularProgressBar progressBar = binding.progressads;
                            Intrinsics.checkNotNullExpressionValue(progressBar, "progressads");
                            progressBar.setProgressWithAnimation(100.0f, 400L);
                        }
                    }

                    // fetchCountryCode(0) runs on both branches, but here it runs last, after the
                    // layouts are shown, while the other branch runs it first.
                    activity.fetchCountryCode(0);
                } else {
                    activity.fetchCountryCode(0);
                    final ActivityMainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // Unlike the matching branch, the ring is filled without checking ads or
                    // active time, and its listener is attached after the animation starts.
                    CircularProgressBar progressBar = binding.progressads;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progressads");
                    progressBar.setProgressWithAnimation(100.0f, 400L);

                    ActivityMainBinding currentActivityMainBinding1 = activity.binding;
                    if (currentActivityMainBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ProgressChangeHandler progressListener1 = new ProgressChangeHandler(activity, extensionStatus, 1);
                    currentActivityMainBinding1.progressads.setOnProgressChangeListener(progressListener1);
                }
                return Unit.INSTANCE;
            }

            default: {
                final Boolean isRunning = (Boolean) object;
                final MainActivity activity = this.activity;
                ServerAdapter adapter = activity.getAdapter();
                // A null value throws here, before the adapter or any view is changed.
                Intrinsics.checkNotNull(isRunning);
                adapter.isRunning = isRunning.booleanValue();

                if (isRunning.booleanValue()) {
                    activity.setupProgressCircle();

                    ActivityMainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorConnected));
                    binding.connectButton.setBackgroundTintList(colorStateList);

                    activity.setStatusText(activity.getString(R.string.app_state_connected));
                    VpnHelper.sendServiceAction(activity.getViewModel().getApplication(), 6);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.connectionInfo.setFocusable(true);
                    // isVpnRunning is set last on each branch, after the view updates, so an
                    // exception above leaves its earlier value in place.
                    VpnHelper.isVpnRunning = true;
                } else {
                    ActivityMainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.uninstalledAppTitle));
                    binding.connectButton.setBackgroundTintList(colorStateList);
                    activity.setStatusText(activity.getString(R.string.app_state_disconnected));

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.connectionInfo.setFocusable(false);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The ring gets a grey track, then both setProgress and a 0 ms animation set
                    // it to 0, so it shows empty.
                    binding.progressads.setBackgroundProgressBarColor(Color.GRAY);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.progressads.setProgress(0.0f);

                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CircularProgressBar progressBar = binding.progressads;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progressads");
                    progressBar.setProgressWithAnimation(0.0f, 0L);

                    VpnHelper.isVpnRunning = false;
                }

                return Unit.INSTANCE;
            }
        }
    }
}
