// Stands in for kotlinx.coroutines.android.HandlerContext (Dispatchers.Main); t = its immediate dispatcher.
package D8;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class c_2 extends a7.i_2 {
    public final a7.i_2 t;

    public c_2(MainCoroutineDispatcher main) {
        super(main);
        this.t = new a7.i_2(main.getImmediate());
    }
}
