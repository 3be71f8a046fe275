// Stands in for kotlin.text.StringsKt.substringAfterLast(String, char, String).
package A8;

public final class f_2 {
    public static String v0(String text, char delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
