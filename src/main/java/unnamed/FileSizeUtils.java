package unnamed;

import java.util.Locale;

/**
 * Writes a size in bytes for people to read.
 */
public final class FileSizeUtils {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    private FileSizeUtils() {
    }

    /**
     * Bytes below 1 KB as a whole number ("512 B"), larger sizes in the largest unit that keeps the
     * number at 1 or more, with two decimals ("1.50 KB").
     */
    public static String formatSize(long bytes) {
        // For example, 512 gives "512 B" and 1536 gives "1.50 KB".
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        // TB is the largest unit, so 2048 TB gives "2048.00 TB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f %s", size, UNITS[unit]);
    }
}
