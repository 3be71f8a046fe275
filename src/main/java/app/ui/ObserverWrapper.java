/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight to it.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    /**
     * Wrappers are equal when they hold equal functions, and hashCode follows the function, so
     * wrapping the same function twice gives matching observers.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof ObserverWrapper)) {
            return Intrinsics.areEqual(this.function, ((ObserverWrapper) obj).function);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
