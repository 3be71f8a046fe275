// Stands in for androidx.lifecycle.ViewModelStoreOwner.
package androidx.lifecycle;

public interface a0_2 extends ViewModelStoreOwner {
}
