// Stand-in for Vitamio's StringUtils (Vitamio is not served): the player's time texts.
package io.vov.vitamio.utils;

import java.util.Locale;

public class StringUtils {

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String generateTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60, minutes = totalSeconds / 60 % 60, hours = totalSeconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
