package com.valbeza.android.unity.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.valbeza.android.unity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the HTML page of src/main/assets named by the extra "web_page_name".
 */
public class WebViewActivity extends ParentActivity {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String pageName = getPageName();
        setTitle(pageName.replace(".html", ""));
        setupToolbar(true);

        mWebView = (WebView) findViewById(R.id.webview_page);
        // The asset is read here and handed over with the assets as base, so the file names'
        // spaces need no escaping in a URL.
        mWebView.loadDataWithBaseURL("file:///android_asset/", readAsset(pageName), "text/html", "UTF-8", null);
    }

    /**
     * The asset shown; QuranActivity names its own page.
     */
    protected String getPageName() {
        return getIntent().getStringExtra("web_page_name");
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "<p>" + name + " not found</p>";
        }
    }
}
