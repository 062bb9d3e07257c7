/*
 * Shows the first principles screen by inflating its layout in onCreate, then starts Crashlytics
 * through Fabric for crash reporting.
 */
package com.valbeza.android.unity.ui.activities.principles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.valbeza.android.unity.R;

import io.fabric.sdk.android.Fabric;

public class FirstPrinciplesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_principles);
        Fabric.with(this, new Crashlytics());
    }
}
