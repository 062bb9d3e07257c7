/*
 * Tests NearActivity against a StubServer that takes the place of the places server. The "type"
 * extra chooses masjids (0) or restaurants (1). The location comes from a last known GPS fix when
 * fine location is granted, and otherwise from the saved my_latitude and my_longitude. Places are
 * listed nearest first, with distances in km to two decimals. setUp swaps
 * Constants.PLACES_SERVER_URL for the stub's address and tearDown restores it. open waits for the
 * reply and then lays the list out, so that rows can read every row's views.
 */
package com.valbeza.android.unity.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearActivityTest {

    private StubServer mServer;
    private String mOldUrl;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        // The old value is kept because the field is static; tearDown puts it back so later tests
        // do not reach a stopped server.
        mOldUrl = Constants.PLACES_SERVER_URL;
        Constants.PLACES_SERVER_URL = mServer.baseUrl();
    }

    @After
    public void tearDown() {
        Constants.PLACES_SERVER_URL = mOldUrl;
        mServer.stop();
    }

    private Activity open(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearActivity.class).putExtra("type", type);
        Activity activity = Robolectric.buildActivity(NearActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvNearest);
        // Polls up to 100 times, 50 ms apart (about 5 s), and idles the main looper each time so
        // that the reply's callback can set the adapter. It stops as soon as an adapter is
        // present.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no answer from the places server", list.getAdapter());
        // The adapter arrives after the activity's first layout, so the list is measured and laid
        // out again here at 1080×1920. Without this pass the rows have no view holders and rows()
        // would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** Rows as "name distance", top to bottom. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvNearest);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // this relies on open's layout pass having placed every row.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvmeters)).getText());
        }
        return rows;
    }

    @Test
    public void masjidsAroundTheDeviceFixAreListedNearestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting fine location is what lets the activity use the GPS fix set below instead of
        // the saved location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5155);
        fix.setLongitude(-0.0722);
        // The fix is stamped with the current time so that it reads as a recent last known
        // location.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A saved location far away: the device's fix goes first
        SharedPreferenceUtil.setSharedvalueString("my_latitude", "3.1390", app);
        SharedPreferenceUtil.setSharedvalueString("my_longitude", "101.6869", app);

        Activity activity = open(0);

        // Restaurants and the masjid 11 km away are left out
        assertEquals(Arrays.asList("Masjid Al-Falah 0.55Km", "Masjid At-Taqwa 1.11Km", "Masjid Al-Noor 2.22Km"), rows(activity));
        assertEquals("Nearby Masjids", activity.getTitle().toString());
    }

    @Test
    public void restaurantsAroundTheSavedLocationAreListedAndOneOpensTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No location permission: the saved location is used
        SharedPreferenceUtil.setSharedvalueString("my_latitude", "51.5155", app);
        SharedPreferenceUtil.setSharedvalueString("my_longitude", "-0.0722", app);

        Activity activity = open(1);

        assertEquals(Arrays.asList("Zaytoon Kitchen 0.33Km", "Saffron Grill 1.66Km", "Medina Kebab House 4.44Km"), rows(activity));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvNearest);
        // Row 1 is Saffron Grill. Clicking its llMain starts an ACTION_VIEW intent whose geo URI
        // holds the place's coordinates, repeated in q= with the name as the label.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMain).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:51.5305,-0.0722?q=51.5305,-0.0722(Saffron Grill)", map.getDataString());

        // Under a metre from Zaytoon Kitchen: the distance reads in kilometres, below 0.01.
        SharedPreferenceUtil.setSharedvalueString("my_latitude", "51.518505", app);
        // A new activity is opened so that the request is made with the new saved latitude. A
        // distance under 0.005 km prints as 0.00Km.
        assertEquals("Zaytoon Kitchen 0.00Km", rows(open(1)).get(0));
    }

    @Test
    public void withoutAnyLocationNothingIsAskedAndTheScreenSaysSo() {
        // Nothing is saved and no permission is granted in this test, so the activity has no
        // location to send.
        Activity activity = Robolectric.buildActivity(NearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NearActivity.class).putExtra("type", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Location not known yet", ((TextView) activity.findViewById(R.id.tvEmpty)).getText().toString());
        // With no location no request is made, so the list never gets an adapter.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rvNearest)).getAdapter());
    }
}
