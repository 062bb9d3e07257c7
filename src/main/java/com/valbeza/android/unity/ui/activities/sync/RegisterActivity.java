/*
 * Creates an account from name, email and password and then treats the user as logged in. The save
 * button sends a GET to the auth registration endpoint with all three fields URL-encoded. When the
 * reply contains data.android_userid, volleyOnSuccess writes the same "emailaddress", "androidid"
 * and "islogin" preferences as LoginActivity and opens SyncActivity.
 */
package com.valbeza.android.unity.ui.activities.sync;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class RegisterActivity extends ParentActivity implements VolleyCallback
{


    EditText name,email,pass;
    Button save;
   String uname,uemail,upass;

    private HashMap<String, Object> mExtras;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        setupToolbar(true);

        initialize(RegisterActivity.this,this);

        mExtras = new HashMap<String, Object>();

        name=(EditText) findViewById(R.id.editText_username);
        email=(EditText) findViewById(R.id.editText_user_email);
        pass=(EditText)findViewById(R.id.editText_user_password);
        save=(Button)findViewById(R.id.button_user_reg);

        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                // Copied into fields so the success handler can store the email that was actually
                // submitted.
                uname=name.getText().toString();
                uemail=email.getText().toString();
                upass=pass.getText().toString();
                // Unlike the login screen, no progress dialog is shown before this request.
                establishConnection(Request.Method.GET, Constants.APP_SERVER_URL + "/api/v1/auth/registration?email="+
                        Uri.encode(uemail)+ "&password="+Uri.encode(upass)+"&name="+Uri.encode(uname),null);
            }
        });
    }

    @Override
    public void volleyOnSuccess()
    {

        // Does nothing unless the extras map already holds an entry.
        if (!mExtras.isEmpty()) {
            String response = (String) mExtras.get(getResources().getString(
                    R.string.string_server_response));
            if (response != null) {
                Log.e("response", "" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // A reply without "data", "name" or "android_userid" throws JSONException, so
                    // nothing is saved and only the exception message appears in a toast.
                    JSONObject obj1 = obj.getJSONObject("data");

                    String name = obj1.getString("name");
                    String androidid = obj1.getString("android_userid");

                    SharedPreferenceUtil.setSharedvalueString("emailaddress", uemail,
                            getApplicationContext());

                    SharedPreferenceUtil.setSharedvalueString("androidid", androidid,
                            getApplicationContext());


                    SharedPreferenceUtil.setSharedvalueString("islogin", "true",
                            getApplicationContext());


                    // This screen is not finished, so it stays on the back stack behind
                    // SyncActivity.
                    Intent intent = new Intent(getApplicationContext(), SyncActivity.class);


                    startActivity(intent);

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void volleyOnError() {
        // String concatenation turns a missing reply into the text "null", so in that case the
        // toast reads "null".
        Toast.makeText(getApplicationContext(),""+mExtras.get(getResources().getString(R.string.string_server_response)),Toast.LENGTH_SHORT).show();
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }
}
