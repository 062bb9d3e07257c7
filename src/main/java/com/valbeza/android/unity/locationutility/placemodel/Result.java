/*
 * Gson model for one entry of the "results" array that NearActivity parses, sorts by distance and
 * lists.
 */
package com.valbeza.android.unity.locationutility.placemodel;

import com.google.gson.annotations.SerializedName;

/**
 * One place of the places answer: its name and geometry.location.lat/lng.
 */
public class Result {
    /**
     * Either field stays null when its key is missing from the entry.
     */
    @SerializedName("name")
    private String name;
    /**
     * NearActivity's distance sort reads geometry.location through this field.
     */
    @SerializedName("geometry")
    private Geometry geometry;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
