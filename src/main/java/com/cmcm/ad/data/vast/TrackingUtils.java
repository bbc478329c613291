package com.cmcm.ad.data.vast;

import java.util.Random;

/**
 * VAST tracking helpers.
 */
public class TrackingUtils {

    private static final Random RANDOM = new Random();

    /**
     * A VAST offset in ms: "HH:MM:SS" or "HH:MM:SS.mmm", or "n%" of the duration; -1 when it
     * cannot be read.
     */
    public static long parseOffset(int duration, String offset) {
        if (offset == null) {
            return -1;
        }
        try {
            offset = offset.trim();
            if (offset.endsWith("%")) {
                // Fractions of a millisecond are cut off: "25%" of 20000 gives 5000.
                return (long) (duration * Float.parseFloat(offset.substring(0, offset.length() - 1)) / 100);
            }
            String[] parts = offset.split(":");
            if (parts.length != 3) {
                return -1;
            }
            // "00:01:05.250" gives 60000 + 5250 = 65250; seconds are rounded to whole
            // milliseconds.
            return Long.parseLong(parts[0]) * 3600000 + Long.parseLong(parts[1]) * 60000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A random 8-digit number that keeps caches from answering a tracking request. */
    public static String getCacheBusting() {
        // nextInt gives 0 to 89999999, so the result runs from 10000000 to 99999999 and always has
        // 8 digits.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }
}
