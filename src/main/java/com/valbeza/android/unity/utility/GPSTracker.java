/*
 * The constructor runs the lookup, so the getters can answer right after construction. Each later
 * getLocation call repeats the lookup and overwrites the fields. Latitude and longitude are copied
 * from the chosen device fix or parsed from the saved text. canGetLocation reports whether either
 * source succeeded.
 */
package com.valbeza.android.unity.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.valbeza.android.unity.locationutility.LocationConstants;

/**
 * The device's location: the freshest last-known fix of the enabled LocationManager providers,
 * or, when there is none (or no location permission), the location saved under
 * my_latitude / my_longitude. It registers no listener, so there is nothing to stop.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean mCanGetLocation = false;
    private Location mLocation;
    private double mLatitude;
    private double mLongitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    public Location getLocation() {
        // Cleared first so a fix from an earlier call never survives a call that finds none.
        mLocation = null;
        // Either fine or coarse permission is enough. Without both, the provider loop is skipped
        // and only the saved location can be used.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Only enabled providers are asked. Among their cached fixes the latest getTime
                // wins; for example, a gps fix at 10:00 loses to a network fix at 10:05.
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (mLocation == null || location.getTime() > mLocation.getTime())) {
                        mLocation = location;
                    }
                }
            }
        }

        if (mLocation != null) {
            mLatitude = mLocation.getLatitude();
            mLongitude = mLocation.getLongitude();
            mCanGetLocation = true;
        } else {
            String latitude = SharedPreferenceUtil.getSharedvalueString(LocationConstants.MY_LATITUDE, mContext);
            String longitude = SharedPreferenceUtil.getSharedvalueString(LocationConstants.MY_LONGITUDE, mContext);
            // The preference helper answers "error" for a key never written, so both keys must
            // have been saved for the fallback to count.
            mCanGetLocation = !latitude.equalsIgnoreCase("error") && !longitude.equalsIgnoreCase("error");
            // When this is false, latitude and longitude keep their earlier values, which are 0.0
            // before any success.
            if (mCanGetLocation) {
                // The saved text must be a decimal number, or Double.parseDouble throws
                // NumberFormatException.
                mLatitude = Double.parseDouble(latitude);
                mLongitude = Double.parseDouble(longitude);
            }
        }
        // Only a device fix is returned. After the saved-location fallback this is null even
        // though canGetLocation is true, so callers should read the getters.
        return mLocation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** True when a device fix or a saved location was found. */
    public boolean canGetLocation() {
        return mCanGetLocation;
    }
}
