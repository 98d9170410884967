// Stands in for VMTools' VMDate (com.vmloft.develop.library.tools.utils), which no registry serves:
// the "H:mm:ss" time strings of UPnP media players, to seconds and back.
package com.vmloft.develop.library.tools.utils;

import java.util.Locale;

public class VMDate {

    /**
     * "01:02:03" gives 3723. A fraction of a second ("0:00:05.500") is dropped; text that is not
     * such a time (e.g. "NOT_IMPLEMENTED") gives 0.
     */
    public static long fromTimeString(String time) {
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + (long) Double.parseDouble(part);
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return seconds;
    }

    /** 3723 gives "01:02:03". */
    public static String toTimeString(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
