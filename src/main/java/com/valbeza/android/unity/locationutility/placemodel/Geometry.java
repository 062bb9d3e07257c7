/*
 * Gson model for the "geometry" object of a place in the places answer; it only holds the nested
 * location.
 */
package com.valbeza.android.unity.locationutility.placemodel;

import com.google.gson.annotations.SerializedName;

/**
 * The geometry of a place: its location.
 */
public class Geometry {
    /**
     * Null when the answer has no "geometry" key.
     */
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
