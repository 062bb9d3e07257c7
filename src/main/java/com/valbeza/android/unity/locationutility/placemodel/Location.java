/*
 * Gson model for a place's coordinates, filled from the "lat" and "lng" keys in decimal degrees.
 */
package com.valbeza.android.unity.locationutility.placemodel;

import com.google.gson.annotations.SerializedName;

/**
 * Latitude and longitude of a place.
 */
public class Location {
    /**
     * A missing key leaves 0.0, the double default, not null.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
