/*
 * Static, mutable string settings that hold the web-service base addresses. URL_TEST is built from
 * WEB_SERVICE_BASE_URL when the class initializes, so reassigning the base later does not change
 * it.
 */
package com.valbeza.android.unity.constants;

public class Constants {



    /**
     * The local and public variants below hold the same address as this one.
     */
    public static String WEB_SERVICE_BASE_URL = "http://works.example/demo/unity/api/v1/blog/";
    public static String WEB_SERVICE_BASE_URL_LOCAL = "http://works.example/demo/unity/api/v1/blog/";
    public static String WEB_SERVICE_BASE_URL_PUBLIC = "http://works.example/demo/unity/api/v1/blog/";


    public static String URL_TEST = WEB_SERVICE_BASE_URL + "";

    // Base address of each server the app calls; every call builds its URL from these.
    public static String APP_SERVER_URL = "http://www.app-server.example";
    public static String PLANNER_SERVICE_URL = "http://www.planner-service.example";
    public static String PLANNER_SYNC_URL = "https://www.planner-sync.example";
    public static String QUOTE_SERVER_URL = "http://www.sample-app.example";
    public static String BLOG_SERVER_URL = "http://www.blogserver.example";
    public static String EVENTS_SERVER_URL = "http://events.example";
    public static String PLACES_SERVER_URL = "http://places.example";
    public static String RADIO_STREAM_URL = "http://radio.example/stream";
}
