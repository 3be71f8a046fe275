// Stands in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer (final, fields package-private there):
// a = tag, b = future, c = cancellationFuture, d = attemptedSetting.
package x;

import androidx.concurrent.futures.ResolvableFuture;

public final class h_2 {
    public Object a;
    public j b = new j();
    public ResolvableFuture<Void> c = ResolvableFuture.create();
    public boolean d;
}
