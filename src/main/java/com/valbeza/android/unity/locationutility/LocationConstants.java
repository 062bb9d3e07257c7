/*
 * Shared string keys for storing and reading back latitude, longitude and a whole location, for
 * example in a Bundle.
 */
package com.valbeza.android.unity.locationutility;

/**
 * Keys for location values.
 *
 * E.g. use in bundle to put a value in it or getting a value from bundle
 */
public interface LocationConstants {
    public String MY_LATITUDE="my_latitude";
    public String MY_LONGITUDE="my_longitude";
    public String MY_LOCATION="my_location";
}
