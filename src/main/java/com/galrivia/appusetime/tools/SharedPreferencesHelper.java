/*
 * Opens one named preferences file when constructed and exposes boolean reads from it.
 */
package com.galrivia.appusetime.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one SharedPreferences file of the app.
 */
public class SharedPreferencesHelper {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }
}
