package com.valbeza.android.unity.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's string settings in one preferences file, whatever Context is passed
 * (activity, service, receiver or application context).
 */
public class SharedPreferenceUtil {

    public static final String PREF_NAME = "unity_prefs";

    /**
     * Answers the literal "error" when the key has never been written, never null.
     */
    public static String getSharedvalueString(String key, Context context) {
        return getPreferences(context).getString(key, "error");
    }

    public static void setSharedvalueString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
