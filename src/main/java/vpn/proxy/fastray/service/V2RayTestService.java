package vpn.proxy.fastray.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.viewmodel.ServerTestCoroutine;

/**
 * Test service: key 72 cancels the delay test runs in progress except the newest one.
 */
public final class V2RayTestService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("key", 0) == 72) {
            ServerTestCoroutine.cancelOlderRuns();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
