package com.valbeza.android.unity.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.app.AppController;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

/**
 * Opened by AlramReceiver at a prayer time whose azan is on: shows the prayer the alarm was armed
 * for ("next_prayer"), plays the azan, and Stop stops it and closes the screen.
 */
public class AzanRingerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan_ringer);
        TextView prayer = (TextView) findViewById(R.id.textView_azan_prayer);
        prayer.setText(SharedPreferenceUtil.getSharedvalueString("next_prayer", this));
        Button stop = (Button) findViewById(R.id.button_azan_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.stopAzan();
                finish();
            }
        });
        AppController.playAzan(this);
    }
}
