package app.modules;

public final class ResultChecks {

    /**
     * Rethrows the exception a failed coroutine resume result carries.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

}
