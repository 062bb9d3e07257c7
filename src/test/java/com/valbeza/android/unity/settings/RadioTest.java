/*
 * Runs RadioActivity's play and stop buttons against a local stub server, whose URL replaces the
 * stream address in Constants, and checks the status label after each button.
 */
package com.valbeza.android.unity.settings;

import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.activities.RadioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.BlogHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        // The stream address is a static field, so it is set before the activity is built; the
        // media info registered next gives that source a 1000 ms duration and a 0 ms preparation
        // delay.
        Constants.RADIO_STREAM_URL = mServer.baseUrl() + BlogHandler.STREAM_PATH;
        // The host's media player plays nothing itself: it is told the stream's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.RADIO_STREAM_URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void playStartsTheStreamAndStopEndsIt() {
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        TextView status = (TextView) radio.findViewById(R.id.tv_radio_status);
        radio.findViewById(R.id.btn_radio_play).performClick();
        // Idling the main looper lets the player's queued preparation callbacks run before the
        // label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Playing", status.getText().toString());
        radio.findViewById(R.id.btn_radio_stop).performClick();
        assertEquals("Stopped", status.getText().toString());
    }
}
