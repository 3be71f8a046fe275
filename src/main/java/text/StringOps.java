package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringOps {
    public static List<String> splitLines(String text) {
        return StringsKt.lines(text);
    }

    public static boolean containsText(String text, String other) {
        return StringsKt.contains(text, other, false);
    }
}
