/*
 * Adapts a Kotlin single-argument function to two callback interfaces, so one lambda can serve as
 * an rx Action1 or as a u3.e_2 listener. Both entry points pass the value straight to the function
 * and discard its return value.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.functions.Action1;

public final class FunctionCallbackAdapter implements u3.e_2, Action1 {

    public final Function1 function;
    public final int kind;

    public FunctionCallbackAdapter(Lambda function, int kind) {
        this.kind = kind;
        // A lambda that is not a Function1 fails here with ClassCastException.
        this.function = (Function1) function;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    @Override // u3.e_2
    public void d(Object value) {
        Function1 function1 = this.function;
        // Both cases invoke the function in the same way, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(value);
                return;
            default:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(value);
                return;
        }
    }
}
