// Stands in for kotlinx.coroutines.Dispatchers (a = Default, b = IO).
package C8;

import kotlinx.coroutines.Dispatchers;

public final class H_2 {
    public static final J8.e_2 a = new J8.e_2(Dispatchers.getDefault());
    public static final a7.i_2 b = new a7.i_2(Dispatchers.getIO());
}
