package com.valbeza.android.unity.app;

public class AppLog {
    private static final String LOG_NAME = "Unity";

    public static int logString(String string) {
        return logString(LOG_NAME, string);
    }

    // Logging is disabled; always reports zero bytes written.
    private static int logString(String tag, String string) {
        return 0;
    }
}
