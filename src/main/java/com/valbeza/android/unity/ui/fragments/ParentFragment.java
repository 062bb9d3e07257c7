/*
 * Base fragment that gives subclasses Volley request dispatch, SweetAlert progress and result
 * dialogs, an email format check and a connectivity check. Subclasses call initialize with their
 * activity and a VolleyCallback first; establishConnection, showProgress, showSuccess and
 * isConnectingToInternet use the stored activity, and the Volley listeners use the stored
 * callback. onResponse and onErrorResponse put a string under the string_server_response key into
 * the callback's extras map and then call volleyOnSuccess or volleyOnError. One dialog field is
 * shared, so each new dialog replaces the reference to the previous one, and onStop cancels this
 * fragment's tagged requests.
 */
package com.valbeza.android.unity.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Tags;
import com.valbeza.android.unity.ui.enums.FragmentTransactionEnum;
import com.valbeza.android.unity.volley.CustomJSONObjectRequest;
import com.valbeza.android.unity.volley.CustomVolleyRequestQueue;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ParentFragment extends Fragment implements Response.Listener, Response.ErrorListener {


    /**
     * Set by initialize; null until it runs.
     */
    private Activity mActivity;
    /**
     * Stays null until establishConnection runs, which onStop checks.
     */
    private RequestQueue mQueue;
    private VolleyCallback mVolleyCallback;
    private CustomJSONObjectRequest CustomRequest;
    private final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );

    public ParentFragment() {

    }


    /**
     * Calling it again simply overwrites both references.
     */
    public void initialize(Activity mActivity, VolleyCallback VolleyCallback) {


        this.mActivity = mActivity;
        this.mVolleyCallback = VolleyCallback;

    }


    public void establishConnection(int requestType, String url, JSONObject jsonRequest) {

        // Only spaces are encoded, so "a b" becomes "a%20b" and other characters pass unchanged.
        String newUrl = url.replaceAll(" ", "%20");
        // The queue comes from the shared CustomVolleyRequestQueue singleton and is kept so onStop
        // can cancel on it.
        mQueue = CustomVolleyRequestQueue.getInstance(this.mActivity).getRequestQueue();
        // This fragment is both listener and error listener, so replies arrive in onResponse or
        // onErrorResponse.
        CustomRequest = new CustomJSONObjectRequest(requestType, newUrl, jsonRequest, this, this);
        CustomRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onStop cancel every request sent from here.
        CustomRequest.setTag(Tags.VOLLEY_TAG);

        mQueue.add(CustomRequest);

    }


    /**
     * An empty string returns false without matching; address must not be null, since equals is
     * called on it.
     */
    public boolean emailValidation(final String address) {

        boolean valid = false;

        if (!(address.equals(""))) {
            Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(address);
            if (matcher.matches()) {
                valid = true;
            }
        }
        return valid;
    }

    SweetAlertDialog mAlertDialog;

    /**
     * The passed message becomes the content text, while the title is always "Connecting..".
     */
    public void showProgress(String message) {

        // Uses the stored activity, so initialize must have run first.
        mAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
        mAlertDialog.setTitleText("Connecting..");
        mAlertDialog.setContentText(message);
        mAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#3F51B5"));
        mAlertDialog.show();
        // Back presses and outside taps no longer close the dialog.
        mAlertDialog.setCancelable(false);

    }

    /**
     * Turns the open progress dialog into a success dialog in place and does nothing if none is
     * showing; OK runs toFragment and then closes it.
     */
    public void dismissProgressWithSuccess(String title, final FragmentTransactionEnum mCalltype) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.setTitleText(title)
                    .setConfirmText("OK")
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            mAlertDialog.setConfirmClickListener(
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            toFragment(mCalltype);
                            dismissAlert();

                        }
                    });
        }
    }


    /**
     * Same as the success case but with the error style.
     */
    public void dismissProgressWithFailure(String title, final FragmentTransactionEnum mCalltype) {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.setTitleText(title)
                    .setConfirmText("OK")
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);

            mAlertDialog.setConfirmClickListener(
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            toFragment(mCalltype);
                            dismissAlert();

                        }
                    });
        }
    }


    public void dismissAlert() {

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    /**
     * Uses the passed context, not the stored activity, so it works before initialize; OK only
     * closes the dialog.
     */
    public void showError(String title, String message, Context cxt) {

        mAlertDialog = new SweetAlertDialog(cxt, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message);

        mAlertDialog.setConfirmClickListener(
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        dismissAlert();
                    }
                });

        mAlertDialog.show();

    }

    /**
     * Builds a fresh success dialog whose OK runs toFragment and then closes it.
     */
    public void showSuccess(String title, String message, final FragmentTransactionEnum mCalltype) {

        mAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(message);

        mAlertDialog.setConfirmClickListener(
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        toFragment(mCalltype);
                        dismissAlert();
                    }
                });

        mAlertDialog.show();

    }


    /**
     * True when any network from getAllNetworkInfo is CONNECTED; a missing service or null list
     * gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) mActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e("connnectnnnn","dsfusk"+error);
        // Without a response body the message stays generic; with one it becomes the status code,
        // so 404 gives "404 error page not found" and 503 gives just "503".
        String errorMsg = "Unexpected error from server ";
        NetworkResponse response = error.networkResponse;
        Log.e("responseeeeee","dsfusk"+response);
        if (response != null && response.data != null) {
            errorMsg = String.valueOf(response.statusCode);

            switch (response.statusCode) {
                case 404:
                    errorMsg = errorMsg + " error page not found";
                    break;

                case 500:
                    errorMsg = errorMsg + " error internal server error";
                    break;
            }
        }else{
            Log.e("connnectnnnn","dsfusk"+"Unexpected error from server ");
        }

        // The callback's extras map must be non-null, or this throws before volleyOnError runs.
        mVolleyCallback.getExtras().put(mActivity.getResources().getString(R.string.string_server_response), errorMsg);
        mVolleyCallback.volleyOnError();
    }

    @Override
    public void onResponse(Object response) {

        // For a JSONObject reply, toString gives its JSON text, which subclasses parse with Gson.
        mVolleyCallback.getExtras().put(mActivity.getResources().getString(R.string.string_server_response), response.toString());
        mVolleyCallback.volleyOnSuccess();
    }


    public ImageLoader getImageLoader() {
        // Uses getActivity rather than the stored activity.
        return CustomVolleyRequestQueue.getInstance(this.getActivity())
                .getImageLoader();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mQueue != null) {
            mQueue.cancelAll(Tags.VOLLEY_TAG);
        }
    }


    public void toFragment(FragmentTransactionEnum callType) {
        // No case performs a transaction, so this does nothing for any value; a null callType
        // throws NullPointerException.
        switch (callType) {

            case NONE:

                break;

        }
    }


}
