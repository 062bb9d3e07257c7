/*
 * Settings screen for prayer-time calculation. It puts each spinner on the stored choice by
 * matching the saved text against its string array. The azan controls are drawn and saved by
 * AzanSettingActivity's static helpers. Save writes both spinner texts to shared preferences,
 * stores the azan choice, shows a toast and closes.
 */
package com.valbeza.android.unity.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.main.AzanSettingActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The prayer-time settings HomeFragment reads: calculation method ("calculationnamaz"), Asr method
 * ("juristicnamaz") and the azan flags, shown and saved as AzanSettingActivity does.
 */
public class AppSettingsActivity extends ParentActivity {

    private Spinner mSpCalculation, mSpJuristic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        setTitle(R.string.settings_row_prayer);
        setupToolbar(true);

        mSpCalculation = (Spinner) findViewById(R.id.spinner_calculation);
        mSpJuristic = (Spinner) findViewById(R.id.spinner_juristic);

        // Unset ("error") shows the defaults HomeFragment falls back to: Karachi and Shafii.
        select(mSpCalculation, R.array.calculation_methods, "calculationnamaz");
        select(mSpJuristic, R.array.juristic_methods, "juristicnamaz");
        AzanSettingActivity.showAzanChoice(this);

        Button save = (Button) findViewById(R.id.btn_settings_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's text is stored, not its position, and select finds it again by text.
                // If an entry of the array is renamed, a value saved earlier no longer matches and
                // the spinner falls back to the first entry.
                SharedPreferenceUtil.setSharedvalueString("calculationnamaz", (String) mSpCalculation.getSelectedItem(), AppSettingsActivity.this);
                SharedPreferenceUtil.setSharedvalueString("juristicnamaz", (String) mSpJuristic.getSelectedItem(), AppSettingsActivity.this);
                // Must run before finish so the azan flags are saved together with the two
                // methods.
                AzanSettingActivity.saveAzanChoice(AppSettingsActivity.this);
                Toast.makeText(AppSettingsActivity.this, R.string.settings_saved, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Selects the array entry equal to the stored value of the given key.
     */
    private void select(Spinner spinner, int arrayId, String key) {
        List<String> names = Arrays.asList(getResources().getStringArray(arrayId));
        int position = names.indexOf(SharedPreferenceUtil.getSharedvalueString(key, this));
        // indexOf gives -1 when the stored value is absent from the array, and max turns that into
        // 0. For example, "error" gives -1, then 0, so the first entry is shown.
        spinner.setSelection(Math.max(position, 0));
    }
}
