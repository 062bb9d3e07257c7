/*
 * Signs a user in with email and password, stores the session in shared preferences and moves on
 * to SyncActivity. The sign-in button sends a GET to the auth login endpoint with both fields
 * URL-encoded. The reply arrives through volleyOnSuccess, which reads data.android_userid and
 * saves it with the typed email and an "islogin" flag of "true". The "androidid" value saved here
 * is what InsertPointActivity later sends as android_userid. A link text replaces this screen with
 * RegisterActivity.
 */
package com.valbeza.android.unity.ui.activities.sync;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.activities.ParentActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;
import com.valbeza.android.unity.volley.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity implements VolleyCallback
{

    /**
     * These are kept as fields so that volleyOnSuccess can save the email that was typed for the
     * request.
     */
    String user_name,pass;


    private Button sign;
    private EditText user,password;

    private HashMap<String, Object> mExtras;
    TextView newaccount;
    private int type = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        setupToolbar(true);

        initialize(LoginActivity.this,this);

        mExtras = new HashMap<String, Object>();


        sign=(Button)findViewById(R.id.button_sign);
        user=(EditText)findViewById(R.id.editText_username);
        password=(EditText)findViewById(R.id.editText_user_password);
        newaccount=(TextView)findViewById(R.id.textView_create_new);

        sign.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            user_name=user.getText().toString();
            pass=password.getText().toString();

                showProgress("Loading");

                establishConnection(Request.Method.GET, Constants.APP_SERVER_URL + "/api/v1/auth/login?email="+Uri.encode(user_name)+ "&password="+Uri.encode(pass),null);



            }
        });
        newaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                finish();

                startActivity(intent);



            }
        });

    }

    @Override
    public void volleyOnSuccess()
    {
        if (!mExtras.isEmpty()) {


            dismissAlert();

            String response = (String) mExtras.get(getResources().getString(R.string.string_server_response));
            if (response != null) {
                Log.e("response", "" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // getJSONObject and getString throw JSONException when "data" or one of its
                    // keys is absent. That skips every preference write and the navigation, and
                    // only shows the message in a toast.
                    JSONObject obj1 = obj.getJSONObject("data");

                    String name = obj1.getString("name");
                    String androidid = obj1.getString("android_userid");

                    SharedPreferenceUtil.setSharedvalueString("emailaddress", user_name,
                            getApplicationContext());

                    SharedPreferenceUtil.setSharedvalueString("androidid", androidid,
                            getApplicationContext());


                    SharedPreferenceUtil.setSharedvalueString("islogin", "true",
                            getApplicationContext());


                    Intent intent = new Intent(getApplicationContext(), SyncActivity.class);
                    finish();

                    startActivity(intent);

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void volleyOnError()
    {
        // Only the progress dialog is closed; the user stays on this screen and can press sign in
        // again.
        dismissAlert();

    }

    @Override
    public HashMap<String, Object> getExtras()
    {
        return mExtras;
    }
}
