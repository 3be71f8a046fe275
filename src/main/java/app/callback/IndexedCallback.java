package app.callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.ui.DeferredTask;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Success listener of the update-info request (MainObserver kind 3). Kind 1: an available update clears the shared
 * flag (so the delayed review request stays away) and DeferredTask kind 0 starts the immediate flow.
 */
public final class IndexedCallback extends Lambda implements Function1 {
    public final Ref.BooleanRef ref;
    public final c4.e_2 manager;
    public final MainActivity activity;
    public final int kind;

    public IndexedCallback(Ref.BooleanRef ref, c4.e_2 manager, MainActivity activity, int kind) {
        super(1);
        this.ref = ref;
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object object) {
        c4.a_2 info = (c4.a_2) object;
        if (info.a == 2) {
            ref.element = false;
        }
        return new DeferredTask(manager, 0, activity).invoke(info);
    }
}
