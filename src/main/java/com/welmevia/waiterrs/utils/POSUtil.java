/*
 * Static helpers for the point-of-sale screens: number formatting, tablet detection, keyboard and
 * snackbar shortcuts, bitmap byte conversion, and device-serial lookup. Most of the code stores
 * and reads settings in SharedPreferences files named voucherSetting, voucherDisplay, PRINTER,
 * THEME and currentUser. Each setter writes a group of flags that exclude each other and commits
 * synchronously, and the matching getters supply defaults. With nothing stored, server printing,
 * 58mm paper and double-line display read as true. Only the User field is instance state; it is
 * not touched by any of the static helpers.
 */
package com.welmevia.waiterrs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.welmevia.waiterrs.Database.DAO.UserDAO;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.R;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class POSUtil {

    /**
     * Starts as an empty User, so getLoggedinUser never returns null unless setLoggedinUser was
     * given null.
     */
    private User user = new User();

    /**
     * Broadcasts a scan request so the media store indexes the file at this path and gallery apps
     * can see it.
     */
    public static void scanMedia(String path, Context context) {

        Uri file = Uri.fromFile(new File(path));
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file);
        context.sendBroadcast(scanFileIntent);
    }

    public static void showSnackBar(View view , String message){
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
     */
    public static boolean isTextViewEmpty(TextView textView) {
        if (textView.getText().toString().trim().length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Physical size comes from pixels divided by dpi on each axis. Example: 1080x1920 at 420 dpi
     * gives about 2.57 by 4.57 inches, a diagonal near 5.24, so it returns false.
     */
    public static boolean isTablet(DisplayMetrics display) {
        boolean isTablet = true;
        float yInch = display.heightPixels / display.ydpi;
        float xInch = display.widthPixels / display.xdpi;
        Log.d("metirc", yInch + "");
        Log.d("metirc", xInch + "");
        double diagonalInches = Math.sqrt(xInch * xInch + yInch * yInch);

        // The 6.5 inch boundary is inclusive: exactly 6.5 counts as a tablet.
        if (diagonalInches >= 6.5) {
            //Device Is Tablet

            Log.d("Device", "This is tablet");
        } else {
            //Device IS Phone

            isTablet = false;
            Log.d("Device", "This is phone");
        }

        return isTablet;
    }

    /**
     * intValue truncates toward zero, so 12.9 gives "12" and -3.7 gives "-3". Values outside int
     * range clamp to the int limits, and null gives "0".
     */
    public static String doubleToString(Double doubleNo) {
        if (doubleNo == null) {
            doubleNo = 0d;
        }
        return String.valueOf(doubleNo.intValue());
    }

    public static String longToString(Long doubleNo) {
        if (doubleNo == null) {
            doubleNo = 0L;
        }
        return String.valueOf(doubleNo.longValue());
    }

    /**
     * The pattern has no fraction digits, so values are rounded (DecimalFormat defaults to
     * HALF_EVEN) and grouped in threes, e.g. 1234567.5 becomes "1,234,568". Null returns a plain
     * "0".
     */
    public static String NumberFormat(Double doubleNo) {
        if (doubleNo == null) {
            doubleNo = 0d;
            return String.valueOf(doubleNo.intValue());
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,###");
        return formatter.format(doubleNo);
    }

    /**
     * Same grouping for longs: 1234567 becomes "1,234,567", and null gives "0".
     */
    public static String NumberFormat(Long doubleNo) {
        if (doubleNo == null) {
            doubleNo = 0L;
            return String.valueOf(doubleNo.intValue());
        }
        DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,###");
        return formatter.format(doubleNo);
    }

    /**
     * Reads the string value of the theme attribute id; recycle must come after getString because
     * it returns the array to the framework pool.
     */
    public static String getString(Context context, int id) {

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{id});
        String attr = a.getString(0);
        a.recycle();
        return attr;
    }

    public static String NumberFormat(int doubleNo) {


        DecimalFormat formatter = new DecimalFormat("###,###,###,###,###,###");
        return formatter.format(doubleNo);
    }

    /**
     * Prints at most two decimals and drops trailing zeros, so 12.5 gives "12.5" and 7.0 gives
     * "7", while null gives "0.00".
     */
    public static String PercentFromat(Double doubleNo) {
        if (doubleNo == null) {
            return "0.00";
        }
        DecimalFormat formatter = new DecimalFormat("###.##");
        return formatter.format(doubleNo);
    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing; the view is only used to reach
     * a Context.
     */
    public static void showKeyboard(View currentFocus) {
        Context context = currentFocus.getContext();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Header and footer are saved together in voucherSetting and read back by getHeaderTxt and
     * getFooterTxt.
     */
    public static void editPreferencesVoucher(String header, Context context, String footer) {
        SharedPreferences.Editor editor = context.getSharedPreferences("voucherSetting", Context.MODE_PRIVATE).edit();
        editor.putString("header", header);
        editor.putString("footer", footer);
        editor.commit();
    }

    /**
     * Local and server print are kept mutually exclusive. A value matching neither leaves both
     * flags as they were, but commit still runs.
     */
    public static void setPrintSetting(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (value.equalsIgnoreCase("localPrint")) {
            editor.putBoolean("localPrint", true);
            editor.putBoolean("serverPrint", false);
        } else if (value.equalsIgnoreCase("serverPrint")) {
            editor.putBoolean("localPrint", false);
            editor.putBoolean("serverPrint", true);
        }

        editor.commit();
    }

    public static boolean isLocalPrint(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("localPrint", false);
    }

    /**
     * Defaults to true while isLocalPrint defaults to false, so server printing is assumed until
     * setPrintSetting stores a choice.
     */
    public static boolean isServerPrint(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("serverPrint", true);
    }

    public static void setPaidWaterMark(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE).edit();
        editor.putBoolean("paidWaterMark", value);
        editor.commit();
    }

    public static boolean isPaidWaterMark(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("paidWaterMark", false);
    }

    /**
     * Compresses at JPEG quality 100; JPEG keeps no transparency, so alpha is lost when
     * getBitmapFromByteArray decodes it back.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Empty string when no header has been saved.
     */
    public static String getHeaderTxt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherSetting", Context.MODE_PRIVATE);
        return sharedPreferences.getString("header", "");
    }

    public static String getFooterTxt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherSetting", Context.MODE_PRIVATE);
        return sharedPreferences.getString("footer", "");
    }

    public static boolean is80MMPrinter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRINTER", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(AppConstant._80MM, false);
    }

    public static boolean is58MMPrinter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRINTER", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install treats the printer as 58mm.
        return sharedPreferences.getBoolean(AppConstant._58MM, true);
    }

    public static boolean isInternalPrinter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRINTER", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("Internal", false);
    }

    /**
     * Three-way choice: 80mm, 58mm, or, for any other value, the internal printer. Exactly one of
     * the three flags ends up true.
     */
    public static void setMM80Printer(@NonNull Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PRINTER", Context.MODE_PRIVATE).edit();
        if (value.equalsIgnoreCase(AppConstant._80MM)) {

            editor.putBoolean(AppConstant._80MM, true);
            editor.putBoolean("Internal", false);
            editor.putBoolean(AppConstant._58MM, false);
        } else if (value.equalsIgnoreCase(AppConstant._58MM)) {
            editor.putBoolean(AppConstant._80MM, false);
            editor.putBoolean("Internal", false);
            editor.putBoolean(AppConstant._58MM, true);
        } else {
            editor.putBoolean(AppConstant._80MM, false);
            editor.putBoolean("Internal", true);
            editor.putBoolean(AppConstant._58MM, false);
        }
        editor.commit();
    }

    /**
     * The returned style depends only on MYANMAR_KEY. It defaults to true, so with nothing stored
     * the Myanmar theme is returned.
     */
    public static int getDefaultThemeNoActionBar(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("THEME", Context.MODE_PRIVATE);
        boolean nightMode = sharedPreferences.getBoolean("NIGHT_MODE", false);
        boolean language = sharedPreferences.getBoolean("MYANMAR_KEY", true);
        String theme = sharedPreferences.getString("THEME_NAME", ThemeUtil.Fusion);

        if (language) {
            return R.style.Theme_Myan;
        } else {
            return R.style.Theme_Eng;
        }
    }

    /**
     * Returns null for a null array; BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap getBitmapFromByteArray(@NonNull byte[] blob) {
        Bitmap bitmap = null;

        if (blob != null) {
            ByteArrayInputStream imageStream = new ByteArrayInputStream(blob);
            bitmap = BitmapFactory.decodeStream(imageStream);
        }
        return bitmap;
    }

    public static boolean isTabetLand(Context context) {
        // The value comes from a boolean resource, so it follows the resource qualifiers for the
        // current configuration.
        return context.getResources().getBoolean(R.bool.isTableLand);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAutomaticTimeZone(Context context) {
        try {
            int autoTimeSetting = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE);

            // A setting value of 1 means the time zone is taken from the network; a missing
            // setting is treated as off.
            return (autoTimeSetting == 1);

        } catch (Settings.SettingNotFoundException e) {
            return false;
        }

    }

    public static boolean isSingleLineDisplay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("singleDisplay", false);
    }

    public static boolean isDoubleLineDisplay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);
        // Defaults to true while single-line defaults to false, so double-line layout is used
        // until a choice is stored.
        return sharedPreferences.getBoolean("doubleDisplay", true);
    }

    /**
     * Keeps the single- and double-line flags mutually exclusive. Unrecognised values change
     * nothing.
     */
    public static void setSingleLineDisplay(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("voucherDisplay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (value.equalsIgnoreCase("singleDisplay")) {
            editor.putBoolean("singleDisplay", true);
            editor.putBoolean("doubleDisplay", false);
        } else if (value.equalsIgnoreCase("doubleDisplay")) {
            editor.putBoolean("singleDisplay", false);
            editor.putBoolean("doubleDisplay", true);

        }

        editor.commit();
    }

    public void setLoggedinUser(User user) {
        this.user = user;
    }

    public User getLoggedinUser() {
        return user;
    }


    /**
     * Uses ANDROID_ID and falls back to the MAC address only when ANDROID_ID is null.
     */
    public static String checkSerial(Context context) {
        String serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (serial == null) {
            serial = ConnectivityUtil.getMacAddr();
            if (serial == "" || serial == "") {
                serial = "unauthorized";
            }
        }

        return serial;

    }

    /**
     * Picks a source by API level: Build.SERIAL below 26, Build.getSerial from 26 to 28 (the
     * missing-permission lint is suppressed), and the ANDROID_ID route from 29, where the hardware
     * serial is no longer readable by ordinary apps.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNo(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return Build.SERIAL;
        } else if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 29) {
            return Build.getSerial();
        } else if (Build.VERSION.SDK_INT >= 29) {
            return checkSerial(context);
        }
        return "";
    }

    public static User getCurrentLoggedInUser(Context context) {
        // The id is read through the Facebook SDK's application context. It is 0 when no login was
        // stored, and that id is then passed to the DAO lookup unchanged.
        int userId = FacebookSdk.getApplicationContext().getSharedPreferences("currentUser", Context.MODE_PRIVATE).getInt("loginid", 0);
        UserDAO userDAO = new UserDAO(context);
        User user = userDAO.getUserByUserId(userId);
        return user;
    }


}
