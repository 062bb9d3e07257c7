/*
 * Sends an optional JSON object as the body and delivers the answer as a parsed JSONObject to the
 * success listener.
 */
package com.valbeza.android.unity.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose answer is a JSON object; an answer that is not one goes to the error listener.
 */
public class CustomJSONObjectRequest extends JsonRequest<JSONObject> {

    public CustomJSONObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        // A null object sends no body; otherwise the object's JSON text is the body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, holding only Accept; the body's JSON content type comes from
        // JsonRequest, not from these headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET
            // when the header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache headers are passed on so Volley's cache follows the server's caching
            // directives.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an array or an HTML error page, becomes a
            // ParseError on the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
