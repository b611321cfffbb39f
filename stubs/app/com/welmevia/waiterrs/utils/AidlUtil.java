package com.welmevia.waiterrs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the helper of the built-in (Sunmi AIDL) printer, a device we lack. Each bitmap
 * "printed" is written as a PNG into the folder "printed" of the app's external files dir
 * (Context.getExternalFilesDir(null), e.g.
 * /sdcard/Android/data/com.welmevia.waiterrs/files/printed/; the internal files dir when there
 * is no external storage), named printed-&lt;time in ms&gt;-&lt;n&gt;.png, so a person can see
 * the voucher.
 */
public class AidlUtil {
    private static final AidlUtil instance = new AidlUtil();
    private int count;

    public static AidlUtil getInstance() {
        return instance;
    }

    public static File getOutputDir() {
        Context context = FacebookSdk.getApplicationContext();
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "printed");
    }

    /**
     * The printer's reset; here only makes sure the folder exists.
     */
    public void initPrinter() {
        getOutputDir().mkdirs();
    }

    public synchronized void printBitmap(Bitmap bitmap) {
        File dir = getOutputDir();
        dir.mkdirs();
        File file = new File(dir, "printed-" + System.currentTimeMillis() + "-" + (++count) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("AidlUtil", "Could not write " + file, e);
        }
    }
}
