/*
 * Exercises SettingsFragment hosted alone in a bare AppCompatActivity. The quote tests point the
 * quote address at a local stub server and poll until the fetched text shows or the wait runs out.
 * The offline tests mark every network disconnected before the tab is added and check the delayed
 * error dialog. The remaining tests click rows, read the next started intent, and where needed
 * build the target screen from it to check its content.
 */
package com.valbeza.android.unity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.activities.AppSettingsActivity;
import com.valbeza.android.unity.ui.activities.QuranActivity;
import com.valbeza.android.unity.ui.activities.RadioActivity;
import com.valbeza.android.unity.ui.activities.WebViewActivity;
import com.valbeza.android.unity.ui.activities.main.AboutActivity;
import com.valbeza.android.unity.ui.activities.main.PrincipleActivity;
import com.valbeza.android.unity.ui.activities.main.feedbackActivity;
import com.valbeza.android.unity.ui.activities.principles.FirstPrinciplesActivity;
import com.valbeza.android.unity.ui.fragments.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer mServer;
    /**
     * Kept so that an offline test can drive the host through pause, stop and destroy.
     */
    private ActivityController<AppCompatActivity> mHost;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        // Set before any tab is built, since the quote request reads this address.
        Constants.QUOTE_SERVER_URL = mServer.baseUrl();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Hosts the settings tab as MainActivity's pager does. */
    private AppCompatActivity showSettingsTab(boolean online) {
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = mHost.get();
        // Every network is marked disconnected before the fragment is added, so the tab sees no
        // connection when it first checks.
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
                shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            }
        }
        // commitNow attaches the fragment at once, so its views can be found as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        return activity;
    }

    private static Intent next() {
        // Started activities are recorded on the application's shadow, so intents from fragment
        // rows and from activities are read the same way; each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void quoteFetchedAndShownInQuotes() throws Exception {
        TextView quote = (TextView) showSettingsTab(true).findViewById(R.id.textView_seting_quote);
        // The fetch is answered on another thread, so each round advances both the looper's clock
        // and real time by 50 ms; the loop stops as soon as text appears, or after 100 rounds,
        // about five seconds.
        for (int i = 0; i < 100 && quote.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("\"Patience turns a hard day into a lesson.\"", quote.getText().toString());
    }

    @Test
    public void quoteAnsweredWithAPageThatIsNoJsonStaysEmpty() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        mServer.http().createContext("/page/api/v1/quote", exchange -> {
            asked.countDown();
            StubServer.send(exchange, 200, "text/html", "<html>Maintenance</html>".getBytes(StandardCharsets.UTF_8));
        });
        // The handler sits under a /page prefix, and moving the base address there routes the
        // app's quote request to this HTML answer.
        Constants.QUOTE_SERVER_URL = mServer.baseUrl() + "/page";
        TextView quote = (TextView) showSettingsTab(true).findViewById(R.id.textView_seting_quote);
        // 700 ms of looper time covers the delay before the tab acts, and the latch then confirms
        // that the request reached the server.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        // Twenty more rounds give any answer time to be handled before the text is checked to be
        // still empty.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("", quote.getText().toString());
    }

    @Test
    public void noNetworkShowsTheErrorDialog() {
        showSettingsTab(false);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNetworkAndClosedWithinTheDelayShowsNoDialog() {
        showSettingsTab(false);
        // The host is destroyed before the delay runs out, so the delayed work finds the screen
        // gone and must show nothing.
        mHost.pause().stop().destroy();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // No dialog was created at all in this test, so the latest one is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void principleRowOpensTheListAndAPrinciple() {
        showSettingsTab(true).findViewById(R.id.relativeprinciple).performClick();
        PrincipleActivity list = Robolectric.buildActivity(PrincipleActivity.class, next()).setup().get();
        shadowOf((ListView) list.findViewById(R.id.lv_principles)).performItemClick(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FirstPrinciplesActivity.class.getName(), intent.getComponent().getClassName());

        FirstPrinciplesActivity principle = Robolectric.buildActivity(FirstPrinciplesActivity.class, intent).setup().get();
        // On the principle page, the first child of the content frame holds the title as its own
        // first view.
        ViewGroup page = (ViewGroup) ((ViewGroup) principle.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("First Principle", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void webPageRowShowsItsAsset() {
        showSettingsTab(true).findViewById(R.id.ll_useful_hints).performClick();
        Intent intent = next();
        // The row passes an asset file name as an extra, and the page loads that asset's HTML into
        // its WebView.
        assertEquals("USEFUL HINTS FOR SUCCESSFUL ISLAMIC LIVING.html", intent.getStringExtra("web_page_name"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Under Robolectric the WebView only records the data it was given, so the loaded HTML is
        // checked as text.
        String html = shadowOf((WebView) page.findViewById(R.id.webview_page)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Useful Hints for Successful Islamic Living</h1>"));
    }

    @Test
    public void rowsOpenWhatTheirListenersName() {
        AppCompatActivity tab = showSettingsTab(true);
        // The two arrays are paired by index; each click starts exactly one intent, and next()
        // takes it off in order.
        int[] rows = {R.id.realative_azan, R.id.rl_quran, R.id.rl_radio, R.id.rl_rating, R.id.realative_about};
        Class<?>[] screens = {AppSettingsActivity.class, QuranActivity.class, RadioActivity.class, feedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        tab.findViewById(R.id.rl_help).performClick();
        Intent help = next();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://sample-app.example/app/help", help.getDataString());
        // Sharing goes through a chooser, so the actual share intent sits inside it under
        // EXTRA_INTENT.
        tab.findViewById(R.id.shareapp).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.valbeza.android.unity", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
