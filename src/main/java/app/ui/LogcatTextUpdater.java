package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import app.databinding.ActivityLogcatBinding;
import app.task.IndexedRunnable;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import vpn.proxy.fastray.ui.LogcatActivity;

/**
 * Coroutine body that shows captured log text on LogcatActivity and ends the loading state. It
 * must run on the main thread because it changes views; LogcatReader launches it there. Each step
 * reads the activity binding again and throws if that binding was never assigned.
 */
public final class LogcatTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatActivity activity;
    public final String logText;
    public LogcatTextUpdater(LogcatActivity activity, String logText, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.logText = logText;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LogcatTextUpdater) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Unlike LogcatReader, no scope is kept because this body launches nothing further.
        return new LogcatTextUpdater(this.activity, this.logText, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows an incoming failure before any view is changed.
        ResultKt.throwOnFailure(result);
        LogcatActivity activity = this.activity;
        ActivityLogcatBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.logTextView.setText(this.logText);
        ActivityLogcatBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Lets the TextView scroll its own content by touch, so a long dump can be read without an
        // enclosing scroll view.
        binding2.logTextView.setMovementMethod(new ScrollingMovementMethod());
        ActivityLogcatBinding binding3 = activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The spinner is hidden only after the text is set, so an exception above leaves it
        // visible.
        binding3.progressView.setVisibility(View.GONE);
        // The runnable is posted rather than run inline, so it executes on a later turn of the
        // main loop, after this update has returned.
        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(activity, 9));
        return Unit.INSTANCE;
    }
}
