package app.viewmodel;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.server.ServerStorage;
import vpn.proxy.fastray.dto.ServersCache;
import vpn.proxy.fastray.dto.V2rayConfig;

/**
 * Delay test run: the time to open a TCP connection to each server's outbound address and port (-1 when it fails or
 * times out), stored per server and redrawn row by row. A newer run cancels the older ones (V2RayTestService key 72).
 */
public final class ServerTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final int TIMEOUT_MS = 3000;
    private static int lastRun;
    private static volatile int cancelBelow;
    public final List list;
    public final MainViewModel viewModel;
    public final int run;

    public ServerTestCoroutine(List list, MainViewModel viewModel, Continuation continuation) {
        this(list, viewModel, continuation, newRun());
    }

    private ServerTestCoroutine(List list, MainViewModel viewModel, Continuation continuation, int run) {
        super(2, continuation);
        this.list = list;
        this.viewModel = viewModel;
        this.run = run;
    }

    private static synchronized int newRun() {
        return ++lastRun;
    }

    /** Cancels every run but the newest. */
    public static synchronized void cancelOlderRuns() {
        cancelBelow = lastRun;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ServerTestCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object scope, Continuation continuation) {
        return new ServerTestCoroutine(list, viewModel, continuation, run);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        for (Object item : list) {
            if (run < cancelBelow) {
                break;
            }
            ServersCache server = (ServersCache) item;
            V2rayConfig.OutboundBean outbound = server.getConfig().getProxyOutbound();
            long delay = outbound == null || outbound.getServerPort() == null ? -1L
                    : connectTime(outbound.getServerAddress(), outbound.getServerPort());
            ServerStorage.saveTestDelay(server.getGuid(), delay);
            int index = viewModel.serverList.indexOf(server);
            // One set per row: postValue would keep only the last row of a quick run.
            new Handler(Looper.getMainLooper()).post(() -> viewModel.updateListLive.setValue(index));
        }
        return Unit.INSTANCE;
    }

    /** Milliseconds (at least 1) to connect, or -1. */
    public static long connectTime(String host, int port) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            return Math.max(1L, (System.nanoTime() - start + 999_999L) / 1_000_000L);
        } catch (IOException | IllegalArgumentException e) {
            return -1L;
        }
    }
}
