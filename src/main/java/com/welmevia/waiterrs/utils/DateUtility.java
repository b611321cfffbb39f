package com.welmevia.waiterrs.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores and shows them: "yyyy-MM-dd" in the database, "yyyy/MM/dd" on screen
 * and in the sale date sent to the server. Locale.US keeps the digits ASCII in any locale.
 */
public class DateUtility {

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * A table's order time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "yyyy-MM-dd" (getTodayDate) to "yyyy/MM/dd".
     */
    public static String makeDateFormatWithSlash(String date) {
        return date.replace('-', '/');
    }

    /**
     * The date picker's year, 1-based month and day to "yyyy/MM/dd".
     */
    public static String makeDateFormatWithSlash(String year, String month, String day) {
        return String.format(Locale.US, "%s/%02d/%02d", year, Integer.parseInt(month), Integer.parseInt(day));
    }
}
