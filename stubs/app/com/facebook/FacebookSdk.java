package com.facebook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's FacebookSdk, which the app uses only as a holder of the
 * application context (getApplicationContext). It is a ContentProvider that the manifest
 * declares, so Android creates it at process start, before any activity, and its onCreate keeps
 * the context. It serves no data. A host that creates no manifest providers by itself
 * (Robolectric 4.18 does not) still gets the application, from ActivityThread.currentApplication().
 */
public class FacebookSdk extends ContentProvider {
    private static Context applicationContext;

    /**
     * The fallback is looked up on every call, not kept: under Robolectric each test has its own
     * application.
     */
    public static Context getApplicationContext() {
        if (applicationContext != null) return applicationContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context yet", e);
        }
    }

    @Override
    public boolean onCreate() {
        applicationContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
