/*
 * Shows a rating screen titled with the settings rating label; its one button hands the store page
 * of this app to whichever app handles the market scheme, as AppRater's rate button does.
 */
package com.valbeza.android.unity.ui.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.ParentActivity;

/**
 * Asks for a rating; the button opens the app's store page as AppRater's rate button does.
 */
public class feedbackActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.settings_row_rating);
        setupToolbar(true);

        Button rate = (Button) findViewById(R.id.btn_feedback_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is taken from getPackageName() at run time, so each build variant opens
                // the listing of its own package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
    }
}
