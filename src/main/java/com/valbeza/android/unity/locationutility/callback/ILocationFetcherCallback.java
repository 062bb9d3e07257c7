/*
 * Declares what a location consumer must handle: each new fix, plus missing permission, missing
 * Play services or disabled GPS.
 */
package com.valbeza.android.unity.locationutility.callback;

import android.location.Location;

/**
 * Holds the Callback methods which would be called by the LocationFetcher
 */
public interface ILocationFetcherCallback {

    void onLocationChanged(Location location);

    void onPermissionMissing();

    void onPlayserviceMissing(int code);

    void onGpsDisabled();
}
