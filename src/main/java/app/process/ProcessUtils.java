package app.process;

import java.io.FileInputStream;
import java.io.IOException;

public final class ProcessUtils {

    /**
     * Reads the process name from /proc/self/cmdline, up to its first NUL. Null when it can't be read.
     */
    public static String getProcessName() {

        byte[] bytes = new byte[256];
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            int count = in.read(bytes);
            int end = 0;
            while (end < count && bytes[end] != 0) {
                ++end;
            }
            return end > 0 ? new String(bytes, 0, end) : null;
        } catch (IOException e) {
            return null;
        }

    }

}
