package com.valbeza.android.unity.ui.activities;

/**
 * Shows the Quran page, an HTML asset, the way WebViewActivity shows its pages.
 */
public class QuranActivity extends WebViewActivity {

    @Override
    protected String getPageName() {
        return "Quran.html";
    }
}
