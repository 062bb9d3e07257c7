package com.valbeza.android.unity.ui.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

/**
 * First-run choice of the azan per prayer. Each choice is stored as "1" (on) or "0" (off) under
 * the key AlramReceiver reads; then "isAzan" = "true" lets SplashActivity go straight to
 * MainActivity, which opens now.
 */
public class AzanSettingActivity extends AppCompatActivity {

    // Fajr, Dhuhr, Asr, Maghrib, Isha: the keys AlramReceiver reads, and the boxes of layout_azan_checks
    public static final String[] AZAN_KEYS = {"azanfajr", "azandhur", "azanasar", "azanmagrib", "azanisha"};
    private static final int[] AZAN_CHECKS = {R.id.checkBox_azan_fajr, R.id.checkBox_azan_dhuhr,
            R.id.checkBox_azan_asr, R.id.checkBox_azan_maghrib, R.id.checkBox_azan_isha};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan_setting);
        showAzanChoice(this);
        Button save = (Button) findViewById(R.id.button_azan_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAzanChoice(AzanSettingActivity.this);
                SharedPreferenceUtil.setSharedvalueString("isAzan", "true", AzanSettingActivity.this);
                startActivity(new Intent(AzanSettingActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Ticks the boxes of layout_azan_checks in the activity from the stored choice; a choice
     * never stored counts as on, as AlramReceiver counts it.
     */
    public static void showAzanChoice(Activity activity) {
        for (int i = 0; i < AZAN_KEYS.length; i++) {
            CheckBox box = (CheckBox) activity.findViewById(AZAN_CHECKS[i]);
            box.setChecked(!SharedPreferenceUtil.getSharedvalueString(AZAN_KEYS[i], activity).equals("0"));
        }
    }

    /**
     * Stores the boxes of layout_azan_checks in the activity as "1" or "0".
     */
    public static void saveAzanChoice(Activity activity) {
        for (int i = 0; i < AZAN_KEYS.length; i++) {
            CheckBox box = (CheckBox) activity.findViewById(AZAN_CHECKS[i]);
            SharedPreferenceUtil.setSharedvalueString(AZAN_KEYS[i], box.isChecked() ? "1" : "0", activity);
        }
    }
}
