/*
 * Starts mobile ads initialization as a coroutine body, then posts MainActivityTask with code 7 to
 * the UI thread. Under a first lock on the shared init state, it either queues an InitListener,
 * starts a new run, or takes a third branch. Only the starting branch goes on to the second locked
 * block. That block runs the setup calls and then initializes on one of two executors or on the
 * calling thread, chosen by two switches and a setting.
 */
package app.ui;

import android.os.RemoteException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import A2.G0_2;
import A2.H0_2;
import A2.I0_2;
import app.ads.InitListener;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.Ma;
import com.google.android.gms.internal.ads.i8_2;
import vpn.proxy.fastray.ui.MainActivity;

public final class MobileAdsInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
  public final MainActivity activity;

  public MobileAdsInitTask(MainActivity activity, Continuation continuation) {
    super(2, continuation);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    return ((MobileAdsInitTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new MobileAdsInitTask(activity, continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    MainActivity context = this.activity;
    InitListener initListener = new InitListener();
    I0_2 adsInitState = I0_2.e();
    boolean startInitialization = false;
    // The first lock decides between the three cases, so two concurrent calls cannot both take the
    // middle branch; startInitialization is true only for the call that did.
    synchronized (adsInitState.a) {
      if (adsInitState.c) {
        adsInitState.b.add(initListener);
      } else if (!adsInitState.d) {
        adsInitState.c = true;
        adsInitState.b.add(initListener);
        startInitialization = true;
      } else {
        adsInitState.d();
      }
    }
    if (startInitialization) {
      if (context == null) {
        // A null activity throws IllegalArgumentException here, and the coroutine does not catch
        // it.
        throw new IllegalArgumentException("Context cannot be null.");
      }
      synchronized (adsInitState.e) {
        try {
          adsInitState.c(context);
          adsInitState.f.H2(new H0_2(adsInitState, 0));
          adsInitState.f.D0(new Ma());
          adsInitState.g.getClass();
          adsInitState.g.getClass();
        } catch (RemoteException e) {
          // A RemoteException from the setup calls is logged, and initialization still continues
          // below.
          E2.j.j("MobileAdsSettingManager initialization failed", e);
        }
        I7_2.a(context);
        // Both executor paths need the same setting, and the first matching branch wins; otherwise
        // initialization runs synchronously on this coroutine's thread.
        if ((Boolean) i8_2.a.s() && (Boolean) A2.r_2.d.c.a(I7_2.Ka)) {
          E2.j.d("Initializing on bg thread");
          E2.c_2.a.execute(new G0_2(adsInitState, context, 0));
        } else if ((Boolean) i8_2.b.s() && (Boolean) A2.r_2.d.c.a(I7_2.Ka)) {
          E2.c_2.b.execute(new G0_2(adsInitState, context, 1));
        } else {
          E2.j.d("Initializing on calling thread");
          adsInitState.b(context);
        }
      }
    }

    // Runs on every call, whichever branch the first lock took.
    this.activity.runOnUiThread(new MainActivityTask(this.activity, 7));
    return Unit.INSTANCE;
  }
}
