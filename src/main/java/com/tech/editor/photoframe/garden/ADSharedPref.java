/*
 * Stores and reads strings in one private preferences file, ad_prefs, opened on each call;
 * getString falls back to the caller's default when a key was never set.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad unit ids, kept in the app's preferences.
 */
public class ADSharedPref {
    private static final String PREFS = "ad_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
