/*
 * Startup screen that counts launches, makes sure storage and location permissions are held,
 * prepares the database through DataHelper and then opens the next screen after a pause. onCreate
 * hands control to checkFolderPermission. That method either runs getdata then launchApp at once,
 * or asks for permissions and leaves the same pair to onRequestPermissionsResult. launchApp picks
 * MainActivity or AzanSettingActivity from the "isAzan" preference.
 */
package com.valbeza.android.unity.ui.activities.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.app.AppLog;
import com.valbeza.android.unity.manager.PermissionManager;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.ui.activities.main.AzanSettingActivity;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity {
    private DataHelper mdaDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Fabric.with(this, new Crashlytics());
        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing key reads as 0, so the first launch stores 1 and each later launch adds one;
        // commit writes synchronously before the permission check runs.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        editor.commit();
        checkFolderPermission();
    }

    private void checkFolderPermission() {
        // When checkIsGreaterThanM is false, no permission is checked and loading starts directly;
        // otherwise all three permissions must already be held.
        if (PermissionManager.checkIsGreaterThanM()) {
            if (PermissionManager.checkPermissionForReadExternalStorage(SplashActivity.this)
                    && PermissionManager
                    .checkPermissionForWriteExternalStorage(SplashActivity.this)
                    && PermissionManager.checkPermissionForLocation(SplashActivity.this)) {
                getdata();
                launchApp();
            } else {
                // Nothing is loaded or launched here; the flow resumes only in
                // onRequestPermissionsResult.
                PermissionManager.requestPermissionForAll(this);
            }
        } else {
            getdata();
            launchApp();
        }
    }

    /**
     * An IOException from createDataBase becomes an Error that stops startup, and an SQLException
     * from opening is rethrown unchanged, so launchApp never runs after a failure here.
     */
    private void getdata() {
        mdaDataHelper = new DataHelper(this);
        try {
            mdaDataHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            AppLog.logString("Creating DB");
            mdaDataHelper.openDataBase();
            mdaDataHelper.getQueryhelper();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionManager.REQUEST_CODE_ALL:
                // The length test guards indexes 0 to 2, since an interrupted request can deliver
                // an empty array. Any of the first three results not granted closes the splash
                // screen without loading data.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    getdata();
                    launchApp();
                } else {
                    finish();
                }
                // Other request codes fall out of the switch with no action.
                return;
        }
    }

    private void launchApp() {
        // The two-second wait runs on a separate thread so the splash layout stays visible without
        // blocking the UI thread.
        Thread welcomeThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);// 2 sec
                    String check = SharedPreferenceUtil.getSharedvalueString("isAzan", getApplicationContext());
                    // The check accepts "true" in any letter case; any other stored text, such as
                    // "false", routes to AzanSettingActivity. Each branch calls finish so the
                    // splash is not left on the back stack.
                    if (check.equalsIgnoreCase("true") || check.equals("true")) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AzanSettingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        };
        welcomeThread.start();

    }
}
