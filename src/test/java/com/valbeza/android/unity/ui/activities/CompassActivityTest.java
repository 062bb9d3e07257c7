/*
 * Checks CompassActivity's qibla display under Robolectric. A saved London location and fake
 * accelerometer and magnetometer are set up before the activity starts, then sensor events are
 * sent and the needle's rotation is read back. The rotation is the qibla bearing minus the device
 * heading, wrapped into 0–360, and the static qiblaBearing is also checked against known bearings.
 */
package com.valbeza.android.unity.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void qiblaFromTheSavedLocationAndTheNeedleTurnsWithTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // The location is saved as strings under my_latitude and my_longitude, the same keys
        // NearActivityTest uses.
        SharedPreferenceUtil.setSharedvalueString("my_latitude", "51.5074", app);
        SharedPreferenceUtil.setSharedvalueString("my_longitude", "-0.1278", app);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are registered before the activity is built so that they exist when it asks
        // the sensor manager for them at start.
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetometer);

        Activity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        ImageView needle = (ImageView) activity.findViewById(R.id.ivCompass);

        assertEquals("Qibla: 119.0° from north", ((TextView) activity.findViewById(R.id.tvBearing)).getText().toString());
        // No sensor event has arrived yet, so the heading counts as 0 and the needle shows the
        // bearing itself: 118.99, which the text rounds to 119.0.
        assertEquals(118.99, needle.getRotation(), 0.01);

        // Lying flat with its top to the east: magnetic north is on the device's left (-x)
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
        // Gravity along +z means the device lies flat, face up, and a field pointing along −x puts
        // the heading at 90°, so the needle turns to 118.99 − 90 = 28.99.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{-20f, 0f, -40f}).build());
        assertEquals(28.99, needle.getRotation(), 0.01);

        // Top to the south-west: the Kaaba is behind the left shoulder
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{14.142f, -14.142f, -40f}).build());
        // A horizontal field of (14.142, −14.142) gives a heading of 225°: 118.99 − 225 = −106.01,
        // which wraps by +360 to 253.99.
        assertEquals(253.99, needle.getRotation(), 0.01);
    }

    @Test
    public void qiblaBearingIsTheGreatCircleBearingToTheKaaba() {
        // Published qibla directions: New York about 58.5°, Jakarta about 295.2°
        assertEquals(58.48, CompassActivity.qiblaBearing(40.7128, -74.0060), 0.01);
        assertEquals(295.15, CompassActivity.qiblaBearing(-6.2088, 106.8456), 0.01);
        // At the Kaaba's meridian north of it, due south
        assertEquals(180.0, CompassActivity.qiblaBearing(41.0, 39.8262), 1e-9);
    }
}
