/*
 * Shared constants: the local database name and version, preference and setting keys, display and
 * printer option names, HTTP status values, and a few app-wide settings that can change at
 * runtime.
 */
package com.welmevia.waiterrs.utils;

import android.os.Environment;

public class AppConstant {
    public static final String DATABASE_NAME = "WaiterRSMasterData.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static final String KEY_LOGGEDIN_USER = "loggedin_user";
    public static final String IS_MYANMAR = "MYANMAR_KEY";
    public static final String _SingleDisplay = "singleDisplay";
    public static final String _DoubleDisplay = "doubleDisplay";
    public static final String _Internal = "Internal";
    public static final String _80MM = "80MM";
    public static final String _58MM = "58MM";
    public static final String _LocalPrint = "localPrint";
    public static final String _ServerPrint = "serverPrint";
    public static final String VOUCHERDISPLAY = "voucherDisplay";
    public static final String VOUCHERSETTING = "voucherSetting";
    public static final String PRINTER = "PRINTER";
    public static final String KEY_URL = "url";
    /**
     * Standard HTTP status values: 200 OK, 404 Not Found, 403 Forbidden and 423 Locked.
     */
    public static final int RESPONSE_ALLOWED = 200;
    public static final int RESPONSE_NOT_FOUND = 404;
    public static final int RESPONSE_BLOCKED = 403;
    public static final int RESPONSE_FULL = 423;
    /**
     * Not final, so any code can change this at runtime and later reads see the last value
     * written.
     */
    public static Boolean isTablet = false;

    public static final String NIGHT_MODE = "NIGHT_MODE";

    /**
     * Not final, so it can be changed at runtime like isTablet.
     */
    public static String CURRENCY = "MMK";

    public static final String THEME = "THEME";
    public static final String THEME_NAME = "THEME_NAME";
    public static String SHARED_PREFERENCE_DB = "BusinessSuite.sqlite";
    /**
     * Built once, when the class loads, from the external storage root plus SHARED_PREFERENCE_DB,
     * so a later change to SHARED_PREFERENCE_DB does not change this path.
     */
    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + SHARED_PREFERENCE_DB;

    public static final String PREF_SERVER_INFO = "ServerInfo";

}
