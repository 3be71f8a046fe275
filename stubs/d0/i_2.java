// Stands in for androidx.datastore.core.DataStore.
package d0;

import androidx.datastore.core.DataStore;

public interface i_2 extends DataStore<Object> {
}
