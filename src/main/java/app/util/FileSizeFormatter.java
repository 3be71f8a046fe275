package app.util;

import java.util.Locale;

/**
 * Byte counts as text for the user asset rows: bytes below 1 KB, otherwise one decimal in KB, MB, GB or TB.
 */
public final class FileSizeFormatter {

    public static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
