/*
 * Qibla compass. onCreate takes the stored coordinates, or a GPS fix when none are stored, and
 * computes the great-circle bearing to the Kaaba once. That bearing is shown as text and as the
 * image's starting rotation. While the screen is resumed, accelerometer and magnetometer readings
 * are combined into a device heading, and the image is turned to the bearing minus that heading.
 * Without a location the sensor updates are ignored and a no-location message is shown.
 */
package com.valbeza.android.unity.ui.activities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.locationutility.LocationConstants;
import com.valbeza.android.unity.utility.GPSTracker;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

/**
 * Qibla compass: the bearing from the saved location (or, when none is saved, the device's) to the
 * Kaaba as text, and the compass image turned so that it points there as the device turns
 * (heading from the accelerometer and the magnetic field sensor).
 */
public class CompassActivity extends ParentActivity implements SensorEventListener {

    /**
     * Kaaba position in decimal degrees, the destination of every bearing computed here.
     */
    public static final double KAABA_LATITUDE = 21.4225;
    public static final double KAABA_LONGITUDE = 39.8262;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer, mMagnetometer;
    private float[] mGravity, mGeomagnetic;
    private ImageView mIvCompass;
    private TextView mTvBearing;
    private double mQibla;
    private boolean mHasLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        setupToolbar(true);
        setTitle(R.string.compass_title);

        mIvCompass = (ImageView) findViewById(R.id.ivCompass);
        mTvBearing = (TextView) findViewById(R.id.tvBearing);

        String latitude = SharedPreferenceUtil.getSharedvalueString(LocationConstants.MY_LATITUDE, this);
        String longitude = SharedPreferenceUtil.getSharedvalueString(LocationConstants.MY_LONGITUDE, this);
        // The preference helper returns "error" for an unset key. Both coordinates must be set
        // before the stored location is used.
        if (!latitude.equalsIgnoreCase("error") && !longitude.equalsIgnoreCase("error")) {
            mQibla = qiblaBearing(Double.parseDouble(latitude), Double.parseDouble(longitude));
            mHasLocation = true;
        } else {
            // Without a stored location, the bearing is still computed from whatever GPSTracker
            // returns. It is only shown, and sensor rotation only applied, when canGetLocation
            // reports a fix.
            GPSTracker gps = new GPSTracker(this);
            mHasLocation = gps.canGetLocation();
            mQibla = qiblaBearing(gps.getLatitude(), gps.getLongitude());
        }

        if (mHasLocation) {
            mTvBearing.setText(getString(R.string.compass_bearing, mQibla));
            // Static rotation used until both sensors have reported, or permanently on devices
            // that lack one of them.
            mIvCompass.setRotation((float) mQibla);
        } else {
            mTvBearing.setText(R.string.near_no_location);
        }

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors are needed for a heading. If either is missing, no listener is registered
        // and the image keeps the static bearing.
        if (mAccelerometer != null && mMagnetometer != null) {
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters this listener from every sensor, so a paused screen stops receiving
        // readings.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse the event's array for later
            // readings.
            mGravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values.clone();
        }
        // A heading needs one reading of each sensor. Until both have arrived, or with no
        // location, nothing is updated.
        if (mGravity == null || mGeomagnetic == null || !mHasLocation) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example
        // during free fall. That reading is then skipped.
        if (SensorManager.getRotationMatrix(rotation, null, mGravity, mGeomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Heading of the top of the device, in degrees clockwise from magnetic north
            float heading = (float) Math.toDegrees(orientation[0]);
            // Turns the image so that it points at the Qibla relative to where the device faces.
            // Adding 360 before the modulo keeps the result between 0 and 360. With a Qibla of 60
            // and a heading of -170: 60 + 170 + 360 = 590, which gives 230.
            mIvCompass.setRotation((float) ((mQibla - heading + 360) % 360));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Initial great-circle bearing from the given place to the Kaaba, in degrees clockwise from
     * true north (0 to 360).
     */
    public static double qiblaBearing(double latitude, double longitude) {
        // Standard initial-bearing formula: y and x are the east and north parts of the direction
        // toward the Kaaba.
        double phi1 = Math.toRadians(latitude);
        double phi2 = Math.toRadians(KAABA_LATITUDE);
        double deltaLambda = Math.toRadians(KAABA_LONGITUDE - longitude);
        double y = Math.sin(deltaLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLambda);
        // atan2 gives -180 to 180, and the shift maps this to 0 to 360. For example, a point on
        // the Kaaba's longitude south of it gives deltaLambda 0, y 0 and x greater than 0, so the
        // bearing is 0, due north.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
