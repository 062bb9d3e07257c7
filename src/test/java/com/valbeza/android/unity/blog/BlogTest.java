package com.valbeza.android.unity.blog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.BlogDetailsActivity;
import com.valbeza.android.unity.ui.activities.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests MainActivity's Blog tab against a local stub server whose base URL replaces
 * Constants.BLOG_SERVER_URL before each test, after the app database has been prepared through
 * DataHelper. tapBlogTab builds MainActivity, lets Home run for 500 ms, can mark every network
 * disconnected, and selects the Blog tab. showBlogTab then polls the looper until the list shows
 * the expected number of rows and the progress view is gone. The tests cover: posts fetched and
 * then read from the database offline; a recycled row receiving a late image; the activity
 * destroyed before the tab loads; and a tapped post opening BlogDetailsActivity with its fields.
 * The server is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    private StubServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        // The field is static and outlives a test, so it is set again here each time; one test
        // later points it at a separate path on the same server.
        Constants.BLOG_SERVER_URL = mServer.baseUrl();
        mContext = RuntimeEnvironment.getApplication();
        DataHelper helper = new DataHelper(mContext);
        // The database is created, opened and given its query helper in this order before any
        // activity is built.
        helper.createDataBase();
        helper.openDataBase();
        helper.getQueryhelper();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** MainActivity on its Home tab, then the Blog tab tapped straight away. */
    private RecyclerView showBlogTab(boolean online, int expectedRows) throws InterruptedException {
        MainActivity activity = tapBlogTab(Robolectric.buildActivity(MainActivity.class).setup(), online);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Polls for at most about five seconds until the adapter is set and enough rows are laid
        // out; the exact count is asserted next, so extra rows fail too.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < expectedRows); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(expectedRows, list.getChildCount());
        // The progress overlay must be gone once the rows are shown, online or offline.
        assertEquals(View.GONE, activity.findViewById(R.id.flProgress).getVisibility());
        return list;
    }

    private static MainActivity tapBlogTab(ActivityController<MainActivity> main, boolean online) {
        MainActivity activity = main.get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // Home laid out and shown first
        // Every network this manager reports is marked disconnected, so a connectivity check
        // through it finds no connection.
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
                shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            }
        }
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(MainActivity.TAB_BLOG).select();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsFetchedListedThenListedOfflineFromTheDatabase() throws Exception {
        // The server's default blog answer yields three rows; the first two assertions read the
        // first row and the third reads the second row's date.
        RecyclerView online = showBlogTab(true, 3);
        assertEquals("Welcome to the blog", text(online.getChildAt(0), R.id.textView_bloghead));
        // The preview is the content's HTML shown as text.
        assertTrue(text(online.getChildAt(0), R.id.textView_blogcontent).startsWith("The first post of the stand-in blog server."));
        assertEquals("2026-12-08", text(online.getChildAt(1), R.id.textView_bogdate));
        // The fetched posts were stored, which the offline half depends on.
        assertEquals(3, DatabaseManager.getBlog().size());

        // With the server stopped, any rows shown next can come only from the database.
        mServer.stop();
        RecyclerView offline = showBlogTab(false, 3);
        assertEquals("A post without an image", text(offline.getChildAt(2), R.id.textView_bloghead));
    }

    @Test
    public void rowWithoutImageScrolledOntoALoadingImageKeepsItsIcon() throws Exception {
        // Holds back the /slow.png reply until the first row's holder has been reused; the 10 s
        // cap keeps the handler thread from waiting forever.
        CountDownLatch release = new CountDownLatch(1);
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/blog-post.png"));
        mServer.http().createContext("/slow.png", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            StubServer.send(exchange, 200, "image/png", png);
        });
        StringBuilder posts = new StringBuilder();
        // Twenty posts give enough rows to scroll the first one off screen. Only post 0 has an
        // image address, and every other post has an empty image field.
        for (int i = 0; i < 20; i++) {
            posts.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"Post ").append(i)
                    .append("\",\"content\":\"Text\",\"created_at\":\"2026-12-01\",\"image\":\"")
                    .append(i == 0 ? mServer.baseUrl() + "/slow.png" : "").append("\"}");
        }
        String answer = "{\"response_code\":200,\"data\":[" + posts + "]}";
        // Answered here because BLOG_SERVER_URL is pointed at the /slow prefix just below, so the
        // app's blog request lands on this context.
        mServer.http().createContext("/slow/api/v1/blog", exchange -> StubServer.sendJson(exchange, answer));
        Constants.BLOG_SERVER_URL = mServer.baseUrl() + "/slow";

        RecyclerView list = (RecyclerView) tapBlogTab(Robolectric.buildActivity(MainActivity.class).setup(), true).findViewById(R.id.recycler_view);
        // Waits up to about five seconds for the first row to be laid out.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View first = list.getChildAt(0);
        // Scrolls one row height at a time, at most 40 times, while the original first view is
        // detached or still shows "Post 0". The loop stops once that view is attached again and
        // bound to another post.
        for (int i = 0; i < 40 && (first.getParent() == null || text(first, R.id.textView_bloghead).equals("Post 0")); i++) {
            list.scrollBy(0, first.getHeight()); // until the first row's holder shows a post further down
            ShadowLooper.idleMainLooper();
        }
        // The image for post 0 is released only now, after its former view shows a post without an
        // image, and 30 rounds of 50 ms let it arrive.
        release.countDown();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ImageView image = (ImageView) first.findViewById(R.id.imageView_blogimg);
        // The row's title is the failure message, so a failure shows which post the view was bound
        // to when its drawable was checked.
        assertEquals(text(first, R.id.textView_bloghead), "BitmapDrawable", image.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void closedWithinTheTabsDelayLoadsNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapBlogTab(main, false);
        // The activity is destroyed before the Blog tab's delayed work runs; advancing 700 ms
        // afterwards runs that work, and the test passes if nothing throws.
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tappedPostOpensItsDetails() throws Exception {
        RecyclerView list = showBlogTab(true, 3);
        list.getChildAt(0).findViewById(R.id.blogdetails).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details intent carries the post's image address on the test server.
        assertEquals(mServer.baseUrl() + "/blog/images/post.png", intent.getStringExtra("blog_img"));
        // Building the activity with the captured intent gives it the extras the list row put in.
        BlogDetailsActivity details = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup().get();
        assertEquals("Welcome to the blog", ((TextView) details.findViewById(R.id.tv_blog_details_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) details.findViewById(R.id.tv_blog_details_date)).getText().toString());
        // The content is HTML, shown as text.
        String content = ((TextView) details.findViewById(R.id.tv_blog_details_content)).getText().toString();
        assertTrue(content, content.startsWith("The first post of the stand-in blog server."));
    }
}
