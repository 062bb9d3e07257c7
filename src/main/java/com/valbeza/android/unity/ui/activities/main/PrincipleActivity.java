/*
 * Shows the titles of the eleven principles in a ListView. Two parallel arrays tie each list
 * position to its title and to the activity a tap starts, so both must keep the same length and
 * order. Titles are resolved to strings once in onCreate before the list is filled.
 */
package com.valbeza.android.unity.ui.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.ParentActivity;
import com.valbeza.android.unity.ui.activities.principles.EightPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.ElevenPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.FifthPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.FirstPrinciplesActivity;
import com.valbeza.android.unity.ui.activities.principles.FourthPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.NinthPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.SecondPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.SeventhPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.SixthPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.TenthPrincipleActivity;
import com.valbeza.android.unity.ui.activities.principles.ThiredPrincipleActivity;

/**
 * Lists the eleven principles; a tap opens that principle's screen.
 */
public class PrincipleActivity extends ParentActivity {

    /**
     * Indexed by list position alongside TITLES: position 2 opens ThiredPrincipleActivity under
     * principle_3.
     */
    private static final Class<?>[] PRINCIPLES = {
            FirstPrinciplesActivity.class, SecondPrincipleActivity.class, ThiredPrincipleActivity.class,
            FourthPrincipleActivity.class, FifthPrincipleActivity.class, SixthPrincipleActivity.class,
            SeventhPrincipleActivity.class, EightPrincipleActivity.class, NinthPrincipleActivity.class,
            TenthPrincipleActivity.class, ElevenPrincipleActivity.class};

    private static final int[] TITLES = {
            R.string.principle_1, R.string.principle_2, R.string.principle_3, R.string.principle_4,
            R.string.principle_5, R.string.principle_6, R.string.principle_7, R.string.principle_8,
            R.string.principle_9, R.string.principle_10, R.string.principle_11};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principle);
        setTitle(R.string.settings_row_principles);
        setupToolbar(true);

        // ArrayAdapter shows each item's toString, so the resource ids are turned into their
        // strings first; left as ints the list would show numbers.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = (ListView) findViewById(R.id.lv_principles);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the array index because the adapter was built from titles in
                // the same order.
                startActivity(new Intent(PrincipleActivity.this, PRINCIPLES[position]));
            }
        });
    }
}
