package text;

import kotlin.text.StringsKt;

public final class PrefixOps {
    public static boolean startsWithText(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
