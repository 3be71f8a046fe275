/*
 * Turns the first element of subIdPair into a subscription id and a default flag, then imports
 * configPath with SubscriptionImporter. It falls back to ConfigUtils.resolveConfigPath when the
 * first import yields no entries. Only the entry count, the first element of each import result,
 * decides the outcome.
 */
package app.ui;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.server.ConfigUtils;
import app.server.SubscriptionImporter;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Coroutine that imports configPath under a subscription id. It refreshes the view model when
 * the import, or its retry with the resolved path, reports entries.
 */
public final class SubscriptionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String configPath;
    /**
     * Only its first element, a String, is read.
     */
    public final Pair subIdPair;

    public SubscriptionLoader(Pair pair, Continuation continuation, String str, MainActivity mainActivity) {
        super(2, continuation);
        this.activity = mainActivity;
        this.configPath = str;
        this.subIdPair = pair;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubscriptionLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubscriptionLoader(this.subIdPair, continuation, this.configPath, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String subid = (String) this.subIdPair.getFirst();
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // A null first element throws here, before any import.
        Intrinsics.checkNotNullParameter(subid, "subid");
        String subscriptionId;
        // Example: subid "" imports under the view model's subscriptionId with
        // isDefaultSubscription true; subid "abc" imports under "abc" with false.
        if (subid.length() == 0) {
            subscriptionId = mainActivity.getViewModel().subscriptionId;
        } else {
            subscriptionId = subid;
        }
        boolean isDefaultSubscription;
        if (subid.length() == 0) {
            isDefaultSubscription = true;
        } else {
            isDefaultSubscription = false;
        }
        String configPath = this.configPath;
        Pair result = SubscriptionImporter.importSubscription(configPath, subscriptionId, isDefaultSubscription);
        int count = ((Number) result.getFirst()).intValue();
        ((Number) result.getSecond()).intValue();
        // Nothing imported: retry with the resolved form of the config
        if (count <= 0) {
            // A null configPath throws NullPointerException here; this is reached only when the
            // first import found nothing.
            Intrinsics.checkNotNull(configPath);
            // The count is replaced by the retry's count, so a zero or negative first result has
            // no effect on the refresh decision.
            count = ((Number) SubscriptionImporter.importSubscription(ConfigUtils.resolveConfigPath(configPath), subscriptionId, isDefaultSubscription).getFirst()).intValue();
        }
        // Entries from either attempt trigger a refresh.
        if (count > 0) {
            // No refresh happens when both attempts give 0 or less.
            mainActivity.getViewModel().refresh();
        }
        return Unit.INSTANCE;
    }
}
