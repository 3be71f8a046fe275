/*
 * Checks the settings layer: ConfigStore writing through a DataStore and mirroring values in
 * SessionConfigs, the hand-written continuations, failure logging, and the file checks made by
 * SettingsSupplier. Store keeps preferences in memory and answers every update by suspending and
 * resuming from a new thread, so the suspend path of the calling code runs for real. write() wraps
 * each store call in runBlocking, which holds the test thread until that resume arrives. The
 * integer passed to SettingsSupplier picks what invoke returns, as its uses here show for 0, 13
 * and 14.
 */
package app.settings;

import static org.junit.Assert.*;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A DataStore that suspends every update and resumes it from another thread. */
    static final class Store implements DataStore<Object> {
        /**
         * The value getData emits and each updateData replaces.
         */
        g0.b_2 current = new g0.b_2(true);

        @Override
        public Flow<Object> getData() {
            return FlowKt.flowOf(current);
        }

        @Override
        public Object updateData(Function2 transform, Continuation completion) {
            // The update lambda runs at once on the caller's thread, so the new value is already
            // in place when the resume arrives.
            current = (g0.b_2) transform.invoke(current, completion);
            // Intercepting sends the resume through the coroutine's dispatcher, here the
            // runBlocking event loop, instead of running it on the new thread.
            Continuation resumed = IntrinsicsKt.intercepted(completion);
            new Thread(() -> resumed.resumeWith(current)).start();
            // Returning this marker tells the caller that its result will come through resumeWith.
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }

    /**
     * Records every value it is resumed with, in order.
     */
    static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    static Object write(ConfigStore store, Object value, Preferences.Key key) throws InterruptedException {
        // Blocks until store() completes, including the resume from Store's thread, and returns
        // store()'s result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.store(value, key, c));
    }

    @Test
    public void storeWritesThroughDataStoreAndSavesSessionConfigs() throws Exception {
        Store dataStore = new Store();
        ConfigStore store = (ConfigStore) new SettingsSupplier(dataStore, 0).invoke();

        // Each write also updates the matching field of sessionConfigs: sessions enabled is the
        // first field, cache duration the fourth.
        assertSame(Unit.INSTANCE, write(store, true, ConfigStore.SESSIONS_ENABLED));
        write(store, 600, ConfigStore.CACHE_DURATION);
        assertEquals(new SessionConfigs(true, null, null, 600, null), store.sessionConfigs);
        assertEquals(true, dataStore.current.a.get(ConfigStore.SESSIONS_ENABLED));
        assertTrue(dataStore.current.frozen);

        // Writing null removes the key from the preferences and clears the field.
        write(store, null, ConfigStore.CACHE_DURATION);
        assertEquals(new SessionConfigs(true, null, null, null, null), store.sessionConfigs);
        assertEquals(1136854351, store.sessionConfigs.hashCode());
        assertNotEquals(new SessionConfigs(false, null, null, null, null), store.sessionConfigs);
        assertFalse(dataStore.current.a.containsKey(ConfigStore.CACHE_DURATION));
    }

    @Test
    public void continuationsResumeTheirSuspendFunctions() {
        Recorder fetched = new Recorder();
        // The function sees the value passed to resumeWith and a negative state, and its result
        // goes on to the recorder.
        new FetchContinuation(c -> ((FetchContinuation) c).argument + ":" + (((FetchContinuation) c).state < 0), fetched).resumeWith("v");
        Recorder loaded = new Recorder();
        new PreferencesContinuation(c -> ((PreferencesContinuation) c).value, loaded).resumeWith("p");
        assertEquals("[v:true]", fetched.results.toString());
        assertEquals("[p]", loaded.results.toString());
    }

    @Test
    public void failuresAreLogged() {
        ShadowLog.clear();
        new SessionConfigFetchLambda(2, null).invoke("timeout", null);
        // Corruption is answered with an empty frozen preferences object and a warning that
        // carries the exception.
        g0.b_2 prefs = (g0.b_2) SettingsCorruptionHandler.INSTANCE.invoke(new CorruptionException("bad", null));

        assertTrue(prefs.a.isEmpty() && prefs.frozen);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals("Error failing to fetch the remote configs: timeout", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertTrue(logs.get(1).msg.startsWith("CorruptionException in settings DataStore in "));
        assertTrue(logs.get(1).throwable instanceof CorruptionException);
    }

    @Test
    public void dataStoreFileChecks() throws Exception {
        File file = File.createTempFile("settings", ".preferences_pb");
        // The first supplier hands back the file; a second one with the same path is refused with
        // IllegalStateException.
        assertSame(file, new SettingsSupplier(new d0.F_2(() -> file), 13).invoke());
        try {
            new SettingsSupplier(new d0.F_2(() -> file), 13).invoke();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("There are multiple DataStores active"));
        } finally {
            // Removing the path lets later runs use the same file again.
            d0.F_2.j.remove(file.getAbsolutePath());
        }

        // With 14 only a name ending in the .preferences_pb extension is accepted; "a.json" and
        // the bare name "preferences_pb" both fail.
        assertSame(file, new SettingsSupplier((Function0) () -> file, 14).invoke());
        for (String name : new String[]{"a.json", "preferences_pb"}) {
            try {
                new SettingsSupplier((Function0) () -> new File(name), 14).invoke();
                fail(name);
            } catch (IllegalStateException expected) {
            }
        }
        assertEquals(1, SettingsProperties.properties.length);
    }

}
