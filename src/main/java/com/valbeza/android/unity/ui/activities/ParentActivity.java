/*
 * Base activity for screens that talk to a server. A subclass calls initialize with itself as the
 * VolleyCallback, then establishConnection. The Response listener methods here write the body or
 * an error text into the callback's extras map and call volleyOnSuccess or volleyOnError. It also
 * provides a non-cancellable progress dialog, toolbar setup with an up arrow that finishes the
 * screen, and cancellation of tagged requests in onStop.
 */
package com.valbeza.android.unity.ui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Tags;
import com.valbeza.android.unity.volley.CustomJSONObjectRequest;
import com.valbeza.android.unity.volley.CustomVolleyRequestQueue;
import com.valbeza.android.unity.volley.VolleyCallback;

import org.json.JSONObject;

/**
 * Base of the sync screens, on the model of ParentFragment: one Volley request at a time whose
 * answer goes to the VolleyCallback, a progress dialog, and the layout's toolbar.
 */
public class ParentActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    /**
     * Set by initialize; the request queue, the dialog and the resource lookups all use this
     * activity.
     */
    private Activity mActivity;
    private RequestQueue mQueue;
    private VolleyCallback mVolleyCallback;
    /**
     * Only the most recent request is kept here; each call to establishConnection replaces it.
     */
    private CustomJSONObjectRequest CustomRequest;
    SweetAlertDialog mAlertDialog;

    /**
     * Must be called before establishConnection, since responses are forwarded to this callback.
     */
    public void initialize(Activity mActivity, VolleyCallback VolleyCallback) {
        this.mActivity = mActivity;
        this.mVolleyCallback = VolleyCallback;
    }

    public void establishConnection(int requestType, String url, JSONObject jsonRequest) {
        // Only spaces are encoded to %20, as in ParentFragment.
        String newUrl = url.replaceAll(" ", "%20");
        mQueue = CustomVolleyRequestQueue.getInstance(this.mActivity).getRequestQueue();
        CustomRequest = new CustomJSONObjectRequest(requestType, newUrl, jsonRequest, this, this);
        // Volley's default timeout, retry count and backoff multiplier.
        CustomRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared tag is what lets onStop cancel this request.
        CustomRequest.setTag(Tags.VOLLEY_TAG);
        mQueue.add(CustomRequest);
    }

    /**
     * Finds R.id.toolbar in the layout, makes it the action bar and shows the up arrow when asked.
     */
    public void setupToolbar(boolean showHomeAsUp) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A progress dialog the user cannot cancel; the passed text is its content.
     */
    public void showProgress(String message) {
        // Builds the dialog on mActivity, so initialize must have run before this.
        mAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
        mAlertDialog.setTitleText("Connecting..");
        mAlertDialog.setContentText(message);
        mAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#3F51B5"));
        mAlertDialog.show();
        // Because the dialog cannot be cancelled, only dismissAlert closes it. Every reply path
        // therefore calls dismissAlert.
        mAlertDialog.setCancelable(false);
    }

    public void dismissAlert() {
        // Does nothing when no dialog was shown or it is already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The default text is kept when there is no HTTP response, for example on a timeout or
        // when there is no network.
        String errorMsg = "Unexpected error from server ";
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            // The status code becomes the message. Only 404 and 500 get a description appended, so
            // a 503 reads just "503".
            errorMsg = String.valueOf(response.statusCode);
            switch (response.statusCode) {
                case 404:
                    errorMsg = errorMsg + " error page not found";
                    break;
                case 500:
                    errorMsg = errorMsg + " error internal server error";
                    break;
            }
        }
        // The error text goes where the callback reads it in volleyOnError.
        mVolleyCallback.getExtras().put(mActivity.getResources().getString(R.string.string_server_response), errorMsg);
        mVolleyCallback.volleyOnError();
    }

    @Override
    public void onResponse(Object response) {
        // The response is passed as text, and the callback parses it itself.
        mVolleyCallback.getExtras().put(mActivity.getResources().getString(R.string.string_server_response), response.toString());
        mVolleyCallback.volleyOnSuccess();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mQueue != null) {
            // Cancelled requests do not call either listener, so a screen leaving the foreground
            // gets no late callbacks.
            mQueue.cancelAll(Tags.VOLLEY_TAG);
        }
    }
}
