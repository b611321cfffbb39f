package com.welmevia.waiterrs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as JSON in their own SharedPreferences file ("TinyDB"), so clear() leaves the
 * app's other preference files (ServerInfo, currentUser, ...) alone.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, classOfT);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
