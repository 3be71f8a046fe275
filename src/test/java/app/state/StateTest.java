/*
 * Checks FlagProvider, whose constructor argument picks its role, along with the StateHolder
 * constructors. The tests cover stack trace deduplication, the statuses from library loading, the
 * parameters passed on to a loader, the default flag values, the map kind, version data, signature
 * lookup, and setting a media data source from an asset slice. The StateHolder checks cover the
 * defaults its listener constructor sets up and the fields its source constructor leaves empty.
 */
package app.state;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import app.cache.StateCache;
import app.config.ConfigHolder;
import app.impl.LoaderImpl;
import app.info.VersionInfo;
import app.modules.LibraryProvider;
import app.params.LoaderParams;
import app.source.ItemSource;
import app.store.DefaultStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StateTest {

    static StackTraceElement frame(String name) {
        // Frames share class, file and line and differ only by method name.
        return new StackTraceElement("C", name, "C.java", 1);
    }

    /**
     * Records which version queries loadLibrary makes, in order, and returns the status it
     * reports.
     */
    static int load(int loaded, int available, List<String> calls) {
        return new FlagProvider(0).loadLibrary(null, "lib", new LibraryProvider() {
            @Override
            public int getLoadedVersion(Context context, String prefix, boolean useCache) {
                calls.add("loaded");
                return loaded;
            }

            @Override
            public int getAvailableVersion(Context context, String prefix) {
                calls.add("available");
                return available;
            }
        }).status;
    }

    @Test
    public void dedupeStackTraceKeepsTenRepeatsPerRun() {
        FlagProvider provider = new FlagProvider(0);
        StackTraceElement[] same = new StackTraceElement[15];
        Arrays.fill(same, frame("a"));
        StackTraceElement[] pairs = new StackTraceElement[24];
        for (int i = 0; i < 24; i++) {
            pairs[i] = frame(i % 2 == 0 ? "a" : "b");
        }
        StackTraceElement[] distinct = {frame("a"), frame("b")};

        // Fifteen copies of one frame come back as ten; twelve copies of an a,b pair come back as
        // ten pairs, 20 frames.
        assertEquals(10, provider.dedupeStackTrace(same).length);
        assertEquals(20, provider.dedupeStackTrace(pairs).length);
        // With nothing repeated, the same array instance is returned.
        assertSame(distinct, provider.dedupeStackTrace(distinct));
    }

    @Test
    public void loadLibraryStatuses() {
        List<String> calls = new ArrayList<>();
        // Loaded 3 with 5 available gives status 1, and only the loaded version is asked for.
        assertEquals(1, load(3, 5, calls));
        assertEquals("[loaded]", calls.toString());
        // Nothing loaded with 5 available gives -1, and nothing at all gives 0.
        assertEquals(-1, load(0, 5, calls));
        assertEquals(0, load(0, 0, calls));
    }

    @Test
    public void providerRoles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigHolder holder = new ConfigHolder() {
        };
        // The loader keeps each parameter as given.
        LoaderImpl loader = (LoaderImpl) new FlagProvider(0).createLoader(new LoaderParams(context, "db", holder, true));
        assertTrue(loader.context == context && loader.name.equals("db") && loader.holder == holder && loader.enabled);

        // Selectors 25 to 28 give the defaults 0L, false, 0 and false; the two-argument
        // constructor also gives false.
        assertEquals(0L, new FlagProvider(25).getFlagValue());
        assertEquals(false, new FlagProvider(26).getFlagValue());
        assertEquals(0, new FlagProvider(27).getFlagValue());
        assertEquals(false, new FlagProvider(28).getFlagValue());
        FlagProvider provider = new FlagProvider(null, null);
        assertEquals(false, provider.getFlagValue());
        assertTrue(provider.createMap() instanceof ConcurrentSkipListMap);
        assertEquals(7, provider.getVersion(new VersionInfo(7, true)));
        assertTrue(provider.isEnabled(new VersionInfo(7, true)));

        try {
            // The lookup passes NameNotFoundException through for an unknown package.
            provider.getSignatures(context.getPackageManager(), "no.such.app");
            fail();
        } catch (PackageManager.NameNotFoundException expected) {
        }

        File file = File.createTempFile("media", ".bin");
        AssetFileDescriptor asset = new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 2, 3);
        // The title is registered only for offset 2 and length 3, so it is found only if
        // setDataSource passes the asset's offset and length on.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(asset.getFileDescriptor(), 2, 3), MediaMetadataRetriever.METADATA_KEY_TITLE, "slice");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        provider.setDataSource(retriever, asset);
        assertEquals("slice", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
    }

    @Test
    public void stateHolderConstructors() {
        List<StateListener> registered = new ArrayList<>();
        // The listener registered by this constructor points back to the holder, which starts with
        // a cache, an empty list and a store of capacity 8.
        StateHolder holder = new StateHolder(registered::add);
        assertSame(holder, registered.get(0).holder);
        assertTrue(holder.cache instanceof StateCache && ((ArrayList) holder.items).isEmpty());
        assertEquals(8, ((DefaultStore) holder.store).capacity);

        ItemSource source = new ItemSource() {
        };
        // The source is kept as the items, and cache and store stay null.
        StateHolder fromSource = new StateHolder(source);
        assertTrue(fromSource.items == source && fromSource.cache == null && fromSource.store == null);
    }

}
