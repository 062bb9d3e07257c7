/*
 * Shows the app's version name, formatted by getString into the about_version resource, under the
 * settings row's title, with the toolbar set by setupToolbar(true).
 */
package com.valbeza.android.unity.ui.activities.main;

import android.os.Bundle;
import android.widget.TextView;

import com.valbeza.android.unity.BuildConfig;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.ParentActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.settings_row_about);
        setupToolbar(true);

        TextView version = (TextView) findViewById(R.id.tv_about_version);
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}
