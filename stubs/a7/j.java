// Stands in for kotlin.coroutines.EmptyCoroutineContext (d = INSTANCE).
package a7;

public final class j {
    public static final i_2 d = new i_2(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
}
