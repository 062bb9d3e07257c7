package com.valbeza.android.unity.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and the one request the splash screen makes.
 */
public class PermissionManager {

    /**
     * The request code SplashActivity.onRequestPermissionsResult answers.
     */
    public static final int REQUEST_CODE_ALL = 1;

    public static boolean checkIsGreaterThanM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermissionForReadExternalStorage(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForWriteExternalStorage(Activity activity) {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForLocation(Activity activity) {
        return isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Asks for read storage, write storage and fine location, in that order (the order in which
     * SplashActivity reads the results back).
     */
    public static void requestPermissionForAll(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ALL);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
