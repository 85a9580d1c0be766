/* Stand-in for Cling's org.fourthline.cling.model.ModelUtil (Cling is not served): UPnP time strings. */
package org.fourthline.cling.model;

public class ModelUtil {

    /** Seconds as the UPnP AVTransport time string HH:MM:SS. */
    public static String toTimeString(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The seconds of an H+:MM:SS[.F] time string; 0 for one that is missing or NOT_IMPLEMENTED. */
    public static long fromTimeString(String s) {
        if (s == null || !s.matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) {
            return 0;
        }
        String[] parts = s.split("[:.]");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
