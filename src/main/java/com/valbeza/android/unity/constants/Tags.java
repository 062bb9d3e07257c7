/*
 * Holds a single shared constant tag string for other code to reference.
 */
package com.valbeza.android.unity.constants;

public class Tags {

    public static final String VOLLEY_TAG = "volley";
}
