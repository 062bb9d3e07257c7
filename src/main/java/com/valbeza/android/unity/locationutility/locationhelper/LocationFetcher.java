/*
 * Wraps a Google API client that sends fused location fixes to a callback. The constructor builds
 * the client and registers connection callbacks, and start() checks permission before connecting.
 * start() also asks the platform whether the current settings can meet the request, and offers the
 * system dialog if they cannot. When the client connects, onConnected requests high-accuracy
 * updates, and each fix goes straight to the callback. The context must be an Activity, and an
 * AppCompatActivity on Android M and above, because start() casts it.
 */
package com.valbeza.android.unity.locationutility.locationhelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.valbeza.android.unity.locationutility.callback.ILocationFetcherCallback;
import com.valbeza.android.unity.manager.PermissionManager;

/**
 * LocationFetcher
 * <p/>
 * Takes care of the lifecycle of Google API client and gives
 * leverage for other classes to just use Location fetching stuff
 */
public class LocationFetcher {

    /**
     * This represents the frequency to get location updates
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(500)
            .setFastestInterval(16)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // Attributes:
    boolean isGPSEnabled = false;
    /**
     * Built once in the constructor and reused for every connect and disconnect; start() and
     * stop() check it for null before use.
     */
    private GoogleApiClient mGoogleApiClient = null;
    private Context mContext; // The activity context using the fetcher
    /**
     * Receives every fix from locationListener and the permission report from start(), so it must
     * be non-null before either can fire.
     */
    private ILocationFetcherCallback mCallback = null;
    /**
     * Set only in start(), right after connect() is issued; nothing in this class sets it back to
     * false.
     */
    private boolean mIsStarted = false;
    /**
     * Only logs the failure, so the callback is not told when the client cannot connect.
     */
    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.e("failedddd", "ddddddd");
        }
    };

    // Location Listener which gets called when ever we get update from api client:
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.e("enttttttttttr", "d" + location.getLatitude());
            // Passes each fused-provider fix unchanged to the consumer's callback.
            mCallback.onLocationChanged(location);
        }
    };

    /**
     * Updates are requested here rather than in start() because the fused API needs a connected
     * client, and connect() only begins connecting.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            // Without fine or coarse location permission no updates are requested
            if (ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) {
                // Returns silently, so without either permission the client stays connected but no
                // fixes arrive and the callback is not told.
                return;
            }

            // Connected, so location updates can be requested
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, REQUEST, locationListener
            );
        }

        // Suspension is ignored; nothing here requests updates again.
        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    /**
     * Constructor for location fetcher
     *
     * @param context  the activity context using the fetcher
     * @param callback receives location updates and errors
     */
    public LocationFetcher(Context context,
                           ILocationFetcherCallback callback) {

        // Setting context and callback:
        mCallback = callback;
        // The context is kept for permission checks, system services and the Activity casts in
        // start().
        mContext = context;

        Log.e("dsfdsds", "dsfds");

        // Lets build a google api client:
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .build();
    }

    /**
     * Connects the Google API client and asks the user to enable location settings if needed
     */
    public void start() {
        // Check if the device has correct version of playservice installed; without it the
        // callback is told and no client is connected
        int playServices = checkPlayServices();
        if (playServices != ConnectionResult.SUCCESS) {
            mCallback.onPlayserviceMissing(playServices);
            return;
        }

        // Now lets check location permission:
        if (checkLocationPermission()) {
            Log.e("checklocatinpermisn", "permisn");
            if (!isGpsenabled()) {
                mCallback.onGpsDisabled();
            }
            // Connect to a google api client
            if (mGoogleApiClient != null) {
                // connect() is asynchronous, so fixes begin only after onConnected has run and
                // requested updates.
                mGoogleApiClient.connect();
                // Marked started as soon as connecting begins, before the connection has actually
                // succeeded.
                mIsStarted = true;

                // Checks the same REQUEST used for updates, so the platform judges whether the
                // current location settings can support high-accuracy fixes.
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(REQUEST);
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                        .checkLocationSettings(mGoogleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {

                        final Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED is handled; success and settings that cannot be
                        // changed both fall through with no action.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Shows the system settings dialog; the outcome returns to the
                                    // hosting Activity's onActivityResult with request code 1000,
                                    // not to this class.
                                    status.startResolutionForResult((Activity) mContext, 1000);
                                } catch (IntentSender.SendIntentException e) {
                                    //failed to show

                                    Toast.makeText(mContext, "GPS Required to continue", Toast.LENGTH_SHORT).show();
                                    ((Activity) mContext).finish();
                                }
                                break;
                        }
                    }
                });
            }
        } else {
            // Without permission the client is never connected and isStarted() keeps returning
            // false.
            mCallback.onPermissionMissing();
        }

    }

    /**
     * Disconnects the Google API client
     */
    public void stop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Checks if our locationFetcher started or not
     *
     * @return true once start() connected the client
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Checks if there is Google Play services in the device
     *
     * @return the availability status code
     */
    private int checkPlayServices() {
        //  Google API Checking happen here
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Returns ConnectionResult.SUCCESS when usable Play services are installed, otherwise an
        // error code.
        return googleApiAvailability.isGooglePlayServicesAvailable(mContext);
    }

    /**
     * Check if our app has permission to fine or coarse location
     *
     * @return true if the permission is granted or not needed
     */
    private boolean checkLocationPermission() {
        // Runtime permissions exist only from Android M onward; on older versions location is
        // granted at install, so true is returned.
        if (PermissionManager.checkIsGreaterThanM()) {
            // Throws ClassCastException unless the context is an AppCompatActivity.
            return PermissionManager.checkPermissionForLocation((AppCompatActivity) mContext);
        }
        return true;
    }

    /**
     * Reports only whether the GPS provider is switched on; network-based location is not
     * considered.
     */
    public boolean isGpsenabled() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }
}
