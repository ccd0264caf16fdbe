/*
 * Formats epoch milliseconds with a caller-given pattern in the default locale, building a new
 * formatter on every call.
 */
package com.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String formatTimeStamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
