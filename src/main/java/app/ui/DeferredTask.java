/*
 * Implements a one-argument callback whose branch is chosen by kind, with owner and payload
 * untyped and cast per branch, so each kind must be given matching objects. Kind 0 examines a
 * c4.a_2 value and may pass it, the MainActivity payload and freshly built options to c4.e_2.b.
 * Every other kind takes a completion cause and forwards the Deferred payload's outcome
 * (cancellation, failure or value) into the future held by the owner, then clears the owner's
 * references once the future accepts it.
 */
package app.ui;

import android.util.Log;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Deferred;

import app.server.VpnHelper;
import vpn.proxy.fastray.ui.MainActivity;

public final class DeferredTask extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeferredTask(Object owner, int kind, Object payload) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                c4.a_2 capturedInfo = (c4.a_2) object;
                // Both checks must pass: field a equals 2 and the lookup with the options built
                // from 0 is non-null. Otherwise nothing happens and Unit is returned.
                if (capturedInfo.a == 2) {
                    if (capturedInfo.a(c4.l_2.a(0).a()) != null) {
                        Log.d("Updateapp", "Update available");
                        // The call is skipped while either VpnHelper flag is set, so it only
                        // proceeds when isInitialized and isProxyReady are both false.
                        if (!VpnHelper.isInitialized && !VpnHelper.isProxyReady) {
                            c4.k_2 builder = c4.l_2.a(1);
                            builder.b = true;
                            builder.c |= 2;
                            c4.l_2 options = builder.a();
                            c4.e_2 manager = (c4.e_2) this.owner;
                            // getClass() only forces a null check on owner; the call that follows
                            // is static.
                            manager.getClass();
                            c4.e_2.b(capturedInfo, (MainActivity) this.payload, options);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                // A null throwable means the Deferred finished normally. Cancellation is kept
                // apart from other failures because it cancels the future instead of completing it
                // with an exception.
                Throwable throwable = (Throwable) object;
                x.h_2 completer = (x.h_2) this.owner;
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        // d is set to true in all three branches before the future is touched,
                        // whether or not the future then accepts the outcome.
                        completer.d = true;
                        x.j future = completer.b;
                        if (future != null && future.e.cancel(true)) {
                            // a, b and c are cleared only when the future accepts this outcome. If
                            // b is null or the future was already done, they are left as they are.
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    } else {
                        completer.d = true;
                        x.j future = completer.b;
                        if (future != null && future.e.j(throwable)) {
                            completer.a = null;
                            completer.b = null;
                            completer.c = null;
                        }
                    }
                } else {
                    // getCompleted() throws if the Deferred has not finished, so this branch
                    // relies on being invoked only after completion with a null cause.
                    Object value = ((Deferred) this.payload).getCompleted();
                    completer.d = true;
                    x.j future = completer.b;
                    if (future != null && future.e.i(value)) {
                        completer.a = null;
                        completer.b = null;
                        completer.c = null;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
