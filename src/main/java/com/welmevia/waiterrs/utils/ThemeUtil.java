/*
 * Reads the string value of a theme attribute, and holds the "Fusion" name that POSUtil uses as
 * its default theme name.
 */
package com.welmevia.waiterrs.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtil {
    public static final String Fusion = "Fusion";

    public static String getString(Context context, int id) {

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        String attr = a.getString(0);
        a.recycle();
        return attr;
    }
}
