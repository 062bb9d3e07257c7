package com.valbeza.android.unity.customui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The list layout manager of the planner screens.
 */
public class CustomeLinearLayoutManager extends LinearLayoutManager {

    public CustomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
