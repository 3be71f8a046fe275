// Stands in for kotlin.io.TextStreamsKt.readText(Reader).
package P8;

import java.io.Reader;

public final class b_2 {
    public static String B(Reader reader) {
        return kotlin.io.TextStreamsKt.readText(reader);
    }
}
