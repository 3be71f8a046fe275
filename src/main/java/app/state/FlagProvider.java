/*
 * One class that serves many single-method interfaces. kind is set by the constructor and matters
 * only to getFlagValue, which picks a flag reader by it. The other methods cast their arguments
 * and delegate: library version probing, loader creation, stack-trace trimming, signature lookup,
 * media data sources and a concurrent map. The two-ProviderConfig constructor fixes kind at 5
 * without keeping its arguments, so getFlagValue takes its default branch.
 */
package app.state;

import app.config.ConfigHolder;

import app.params.LoaderParams;

import app.result.LoadResult;

import app.provider.ProviderConfig;

import app.flags.FlagValueSource;

import app.loader.Loader;

import app.loader.LoaderFactory;

import app.signature.SignatureSource;

import app.impl.LoaderImpl;

import app.stack.StackDeduper;

import app.stop.StopListener;

import app.info.VersionInfo;

import app.media.MetadataSetter;

import app.callback.ResultCallback;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.w3_2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import app.timeout.ResultValue;
import app.timeout.TimeoutCallback;

import app.modules.LibraryLoader;
import app.modules.LibraryProvider;

import app.prefs.FlagMetadata;

public class FlagProvider implements FlagValueSource, LoaderFactory, StackDeduper, SignatureSource, StopListener, MetadataSetter, ResultCallback, TimeoutCallback, LibraryLoader, FlagMetadata {

    public final int kind;
    public static volatile FlagProvider cachedInstance = null;
    public static FlagProvider defaultInstance = null;

    public FlagProvider(ProviderConfig first, ProviderConfig second) {

        this.kind = 5;
        // Constant range check; it never fails.
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }

    }

    public FlagProvider(int kind) {
        this.kind = kind;
    }

    public int getVersion(Object requestedVersion) {
        // Throws ClassCastException unless given a VersionInfo; isEnabled below follows the same
        // rule.
        return ((VersionInfo) requestedVersion).version;
    }

    @Override
    public int getMinimum() {
        return 0;
    }

    @Override
    public int getMaximum() {
        return 0;
    }

    public boolean isEnabled(Object view) {
        return ((VersionInfo) view).enabled;
    }

    @Override
    public LoadResult loadLibrary(Context context, String prefix, LibraryProvider provider) {

        LoadResult loadResult = new LoadResult();
        // Any non-zero loaded version gives status 1 and skips the availability query.
        loadResult.loadedVersion = provider.getLoadedVersion(context, prefix, true);

        if (loadResult.loadedVersion != 0) {
            loadResult.status = 1;
            return loadResult;
        } else {

            loadResult.availableVersion = provider.getAvailableVersion(context, prefix);

            // With nothing loaded, a non-zero available version gives -1; for example, loaded 0
            // and available 3 gives -1. If both are 0, status keeps whatever LoadResult starts
            // with.
            if (loadResult.availableVersion != 0) {
                loadResult.status = -1;
            }

            return loadResult;

        }

    }

    @Override
    public void onTimeout(long timeout) {

    }

    @Override
    public void onResult(ResultValue result) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public Loader createLoader(LoaderParams params) {
        // Each field of params is cast to the type LoaderImpl takes; a mismatched field throws
        // ClassCastException.
        return new LoaderImpl((Context) params.context, (String) params.name, (ConfigHolder) params.holder, params.enabled);
    }

    @Override
    public StackTraceElement[] dedupeStackTrace(StackTraceElement[] elements) {

        // lastSeen maps each element to the index where it last began a step. buffer holds the
        // kept frames, and repeats counts consecutive copies of the current block.
        HashMap<StackTraceElement, Integer> lastSeen = new HashMap<>();
        StackTraceElement[] buffer = new StackTraceElement[elements.length];
        int count = 0;
        int repeats = 1;
        int next;

        for (int index = 0; index < elements.length; index = next + 1) {

            StackTraceElement element = elements[index];
            Integer previous = lastSeen.get(element);

            copied:
            {
                if (previous != null) {

                    int start = previous;
                    // A block runs from the element's last index up to here. It counts as a repeat
                    // only if the same run follows immediately and still fits in the array.
                    int length = index - start;

                    if (index + length <= elements.length) {

                        boolean matches = true;

                        for (int offset = 0; offset < length; ++offset) {

                            if (!elements[start + offset].equals(elements[index + offset])) {
                                matches = false;
                                break;
                            }
                        }

                        if (matches) {

                            // A repeated block is copied only while fewer than 10 repeats were seen.
                            if (repeats < 10) {

                                System.arraycopy(elements, index, buffer, count, length);
                                count += length;
                                ++repeats;

                            }

                            // The whole block is skipped whether or not it was copied, and repeats
                            // is not reset. For [A,B] twelve times (24 frames), the first A,B goes
                            // in singly, nine more blocks are copied and the last two are dropped,
                            // leaving 20.
                            next = index + length - 1;
                            break copied;

                        }
                    }
                }

                buffer[count] = elements[index];
                ++count;
                next = index;
                // A frame that starts no repeat resets the count, so a later run starts fresh.
                repeats = 1;
            }

            lastSeen.put(element, index);
        }

        StackTraceElement[] trimmed = new StackTraceElement[count];
        System.arraycopy(buffer, 0, trimmed, 0, count);
        // When nothing was dropped, the original array is returned; for example, [A,B,A,B,C] keeps
        // every block.
        if (count < elements.length) {
            return trimmed;
        }

        return elements;
    }

    public Signature[] getSignatures(PackageManager manager, String pkgName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES.
        return manager.getPackageInfo(pkgName, 64).signatures;
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object next) {

        AssetFileDescriptor descriptor = (AssetFileDescriptor) next;
        // Passing the start offset and length limits reading to the asset's own byte range within
        // the shared file descriptor.
        retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

    }

    @Override
    public Object createMap() {

        // ConcurrentSkipListMap keeps keys sorted and allows concurrent access without outside
        // locking.
        return new ConcurrentSkipListMap();

    }

    @Override
    public Object getFlagValue() {

        // Each branch calls get() on a static e field before reading a value with a() and casting
        // it. Kind 27 narrows the Long to int, so 4294967297 becomes 1.
        switch (kind) {

            case 25: {

                d3_2.e.get();
                return (Long) f3_2.a.a();

            }
            case 26: {

                k4_2.e.get();
                return (Boolean) m4_2.e.a();

            }
            case 27: {

                d3_2.e.get();
                return (int) ((Long) f3_2.Q.a()).longValue();

            }
            case 28: {

                u3_2.e.get();
                return (Boolean) w3_2.c.a();

            }
            default: {

                A3_2.e.get();
                return (Boolean) C3_2.b.a();

            }
        }
    }

}
