// Stands in for androidx.datastore.core.SingleProcessDataStore: a = produceFile (private there),
// j = activeFiles and k = activeFilesLock (the library's own, internal there).
package d0;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import androidx.datastore.core.SingleProcessDataStore;

public final class F_2 {
    public static final Set j = SingleProcessDataStore.Companion.getActiveFiles$datastore_core();
    public static final Object k = SingleProcessDataStore.Companion.getActiveFilesLock$datastore_core();
    public final Function0 a;

    public F_2(Function0 produceFile) {
        this.a = produceFile;
    }
}
