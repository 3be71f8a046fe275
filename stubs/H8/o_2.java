// Stands in for kotlinx.coroutines.internal.MainDispatcherLoader (a = the main dispatcher, Dispatchers.Main).
package H8;

import kotlinx.coroutines.Dispatchers;

public final class o_2 {
    public static final D8.c_2 a = new D8.c_2(Dispatchers.getMain());
}
