/*
 * Runs as a coroutine body that captures the app's own logcat output off the UI thread and then
 * hands the text to the main thread. create copies the settings into a fresh instance and stores
 * the coroutine scope. invokeSuspend can optionally clear the log, then dumps the filtered buffer
 * and reads it fully as UTF-8. It finally launches LogcatTextUpdater on the main dispatcher with
 * the captured text. Failures from the process calls propagate out of the coroutine unchanged.
 */
package app.ui;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;

import vpn.proxy.fastray.ui.LogcatActivity;

public final class LogcatReader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, and needed by invokeSuspend to launch the UI update; it is null on an
     * instance that did not come from create.
     */
    public Object scope;
    public final boolean clearFirst;
    public final LogcatActivity activity;
    public LogcatReader(boolean clearFirst, LogcatActivity logcatActivity, Continuation continuation) {
        super(2, continuation);
        this.clearFirst = clearFirst;
        this.activity = logcatActivity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance for this scope and runs its body once. The coroutine never
        // suspends, so the result is always Unit.
        return ((LogcatReader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LogcatReader logcatReader = new LogcatReader(this.clearFirst, this.activity, continuation);
        // The scope is kept so the result can be sent back from inside invokeSuspend.
        logcatReader.scope = scope;
        return logcatReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            String text;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failure that the coroutine machinery passed in before any process is
            // started.
            ResultKt.throwOnFailure(result);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            boolean clearFirst = this.clearFirst;
            // waitFor blocks until the clear finishes, so the dump that follows shows only entries
            // logged after the clear.
            if (clearFirst) {
                String[] emptyArray = new String[0];
                // A LinkedHashSet keeps the insertion order of the arguments, but it would
                // silently drop a repeated argument.
                LinkedHashSet clearCommand = new LinkedHashSet();
                clearCommand.add("logcat");
                clearCommand.add("-c");
                Object[] clearArgs = clearCommand.toArray(emptyArray);
                Process clearProcess = Runtime.getRuntime().exec((String[]) clearArgs);
                clearProcess.waitFor();
                clearProcess.destroy();
            }
            String[] emptyArray2 = new String[0];
            LinkedHashSet dumpCommand = new LinkedHashSet();
            dumpCommand.add("logcat");
            // -d dumps the buffer and exits, so readText below reaches end of stream instead of
            // blocking forever.
            dumpCommand.add("-d");
            dumpCommand.add("-v");
            dumpCommand.add("time");
            dumpCommand.add("-s");
            // With -s, only these comma-separated tags are printed and all other tags are
            // silenced.
            dumpCommand.add("GoLog,tun2socks,vpn.proxy.fastray,AndroidRuntime,System.err");
            Object[] dumpArgs = dumpCommand.toArray(emptyArray2);
            Process process = Runtime.getRuntime().exec((String[]) dumpArgs);
            InputStream inputStream = process.getInputStream();
            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            Charset charset = Charsets.UTF_8;

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            try {
                // Reads the whole dump into memory at once, so a large log buffer becomes one
                // large string.
                text = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // Closes the reader while keeping the original error as the primary exception.
                    CloseableKt.closeFinally(bufferedReader, error);
                }
            }
            CloseableKt.closeFinally(bufferedReader, null);
            // Destroying the finished process also closes its other streams.
            process.destroy();
            // The UI update must run on the main dispatcher because it touches views.
            // LogcatTextUpdater's create ignores the scope, so no further scope is carried.
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LogcatTextUpdater(this.activity, text, null));
            return Unit.INSTANCE;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions from the process calls without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
