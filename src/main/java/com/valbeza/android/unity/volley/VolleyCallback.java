package com.valbeza.android.unity.volley;

import java.util.HashMap;

/**
 * Implemented by the screens that make requests through ParentFragment or ParentActivity: the
 * answer (or the error message) is put into getExtras() under R.string.string_server_response
 * before volleyOnSuccess or volleyOnError runs.
 */
public interface VolleyCallback {

    void volleyOnSuccess();

    void volleyOnError();

    HashMap<String, Object> getExtras();
}
