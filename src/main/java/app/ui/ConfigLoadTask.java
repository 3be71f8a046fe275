/*
 * Fetches configuration data in the background and hands the outcome to the main dispatcher.
 * invokeSuspend picks one of two fixed markers depending on whether a certain asset directory has
 * entries, and passes the marker with configPath to ConfigUtils.fetchConfig. It then launches
 * SubscriptionLoader with the fetched data on success, or an IdleCoroutine on failure. Both
 * launches use the scope that create stores in result, so invokeSuspend must run on an instance
 * made by create, as invoke does.
 */
package app.ui;

import java.io.IOException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.server.ConfigUtils;
import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

public final class ConfigLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String configPath;
    /**
     * Holds the CoroutineScope given to create; invokeSuspend casts it back, so it is null on an
     * instance built only through the constructor.
     */
    public Object result;
    public final MainActivity activity;
    public final Pair pair;

    public ConfigLoadTask(final Pair pair, final Continuation continuation, final String configPath, final MainActivity activity) {
        super(2, continuation);
        this.configPath = configPath;
        this.activity = activity;
        this.pair = pair;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ConfigLoadTask) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object result, final Continuation continuation) {
        final ConfigLoadTask load = new ConfigLoadTask(this.pair, continuation, this.configPath, this.activity);
        load.result = result;
        return load;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final MainActivity activity = this.activity;
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope) this.result;
        String configData;
        try {
            final String configPath = this.configPath;
            String marker;
            activity.getClass();
            // Default marker, used when the asset directory is empty, missing from the listing or
            // cannot be listed.
            marker = "ASKJAJDFJSFJFDJ";
            try {
                String[] listAssets;
                // The directory name comes from VpnHelper.decryptConfig; any entry in that
                // directory switches to the second marker.
                if ((listAssets = activity.getAssets().list(VpnHelper.decryptConfig("52396DC84842CB1584B2E4399D368635"))) != null
                  && listAssets.length > 0) {
                    marker = "JGFFFKDKDKKDDK";
                }
            } catch (IOException ex) {
                // An IOException here only keeps the default marker; the fetch still goes ahead.
                ex.printStackTrace();
            }
            configData = ConfigUtils.fetchConfig(activity, configPath, marker);
        } catch (Exception e) {
            e.printStackTrace();
            // The launched coroutine does nothing, so a failed fetch ends with no further UI work.
            final IdleCoroutine idleCoroutine1 = new IdleCoroutine(2, null);
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, idleCoroutine1);
            return Unit.INSTANCE;
        }
        // The fetched data, not configPath, is passed as SubscriptionLoader's configPath argument.
        final SubscriptionLoader subscriptionLoader1 = new SubscriptionLoader(this.pair, null, configData, activity);
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, subscriptionLoader1);
        return Unit.INSTANCE;
    }
}
