package com.valbeza.android.unity.constants;

public class Constants {



    public static String WEB_SERVICE_BASE_URL = "http://works.example/demo/unity/api/v1/blog/";
    public static String WEB_SERVICE_BASE_URL_LOCAL = "http://works.example/demo/unity/api/v1/blog/";
    public static String WEB_SERVICE_BASE_URL_PUBLIC = "http://works.example/demo/unity/api/v1/blog/";


    public static String URL_TEST = WEB_SERVICE_BASE_URL + "";
}
