/*
 * Drives the app from its splash screen to MainActivity under Robolectric, against a local stub
 * HTTP server. It first rewrites every public static String field of Constants that starts with
 * "http" so its scheme and host point at that server, grants the runtime permissions and fixes the
 * default time zone. It then launches SplashActivity and builds each activity the previous one
 * started, until MainActivity, and then moves through MainActivity's remaining ViewPager tabs.
 * settle and startedBy pump the main looper in 50 ms steps while real time passes, so replies from
 * server threads and delayed posts land before show captures a screen. The server is stopped in
 * the finally block even if a step throws.
 */
package com.valbeza.android.unity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.activities.main.MainActivity;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start example of README.md (mvn -Pstart test): Robolectric as the host does its part and no
 * more. It starts the server stand-in, points the server addresses of Constants at it, grants the
 * runtime permissions as a user would, launches SplashActivity and follows the activities it
 * starts. For each screen (and each tab of MainActivity) it prints the visible text and writes a
 * PNG to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class StartExample {

    /**
     * Relative to the working directory; it is created before the first capture and receives one
     * numbered PNG per show call.
     */
    private static final File OUT = new File("target/start");
    /**
     * Counts captures across the run so the file names sort in the order the screens were shown.
     */
    private int mShots;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            // getFields returns only public fields, so only public static String constants holding
            // an http or https address are redirected.
            for (Field field : Constants.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                        && ((String) field.get(null)).startsWith("http")) {
                    field.set(null, ((String) field.get(null)).replaceFirst("^https?://[^/]+", server.baseUrl()));
                }
            }
            // Granted up front so permission checks succeed without a request dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // The host has no Play services, so the home tab computes for the app's own fallback
            // place (Kochi, LocationFetcher -> onPlayserviceMissing); the device's zone is that place's.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Printed so the prayer times in the captured text can be read against the zone they
            // were computed in.
            System.out.println("(device time zone " + TimeZone.getDefault().getID() + ")");
            OUT.mkdirs();

            // setup runs create, start and resume; visible attaches the window so its decor view
            // can be measured and drawn.
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
            show(activity, "");
            Intent next;
            // startedBy returns null after about five seconds without a new start, which ends the
            // loop; the assertion below then reports whether MainActivity was reached.
            while ((next = startedBy(activity)) != null) {
                // The intent is handed to the new controller unchanged, so the next activity sees
                // its extras.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().visible().get();
                settle(1500);
                show(activity, "");
                // MainActivity is the last screen followed; its tabs are captured below instead of
                // waiting for a further start.
                if (activity instanceof MainActivity) {
                    break;
                }
                // Pressed with the switches as the screen set them, so the next startedBy call can
                // pick up whatever the press starts.
                if (activity.findViewById(R.id.button_azan_save) != null) {
                    System.out.println("(the user keeps every azan on and presses Save)");
                    activity.findViewById(R.id.button_azan_save).performClick();
                }
            }
            assertTrue("MainActivity reached", activity instanceof MainActivity);
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            // Starts at 1 because tab 0 was already captured when MainActivity was shown.
            for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                // false switches pages without a scroll animation, so the new page is current at
                // once.
                pager.setCurrentItem(i, false);
                settle(2000);
                show(activity, " - " + pager.getAdapter().getPageTitle(i) + " tab");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs 50 ms of looper time, then sleeps 50 ms of real time, until millis is used up; 1500
     * gives 30 rounds, and the final idle runs whatever is due at that point.
     */
    private static void settle(long millis) throws InterruptedException {
        // the main looper's clock moves with the wall clock, so delayed posts run as well
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 100 times at 50 ms intervals, idling the looper in between so posted work that
     * starts an activity gets to run.
     */
    private static Intent startedBy(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Lays the decor out at the full display size, because nothing else measures it under the
     * host. The configured w360dp at mdpi gives 360 pixels of width.
     */
    private void show(Activity activity, String part) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // Non-letter runs in part become single dashes: shot 3 with " - Blog tab" is named
        // "03-MainActivity-Blog-tab", and shot 1 with an empty part is "01-SplashActivity".
        String name = String.format("%02d-%s%s", ++mShots, activity.getClass().getSimpleName(),
                part.replaceAll("[^A-Za-z]+", "-"));
        System.out.println("== " + activity.getClass().getSimpleName() + part + " ==");
        printText(decor);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png.getPath());
    }

    /**
     * Walks the tree depth first. Returning early for a view that is not shown or has no on-screen
     * rectangle also skips all of its children.
     */
    private static void printText(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            if (view instanceof CompoundButton) {
                // Checkable views get a box mark so their state appears in the printed text.
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
