package com.valbeza.android.unity.sync;

import android.content.Intent;
import android.widget.EditText;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.sync.LoginActivity;
import com.valbeza.android.unity.ui.activities.sync.RegisterActivity;
import com.valbeza.android.unity.ui.activities.sync.SyncActivity;
import com.valbeza.android.unity.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SyncTestSupport {

    @Test
    public void registerThenLoginWithWrongAndRightPassword() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.editText_username)).setText("Amina");
        ((EditText) register.findViewById(R.id.editText_user_email)).setText("amina@mail.example");
        ((EditText) register.findViewById(R.id.editText_user_password)).setText("s3cret");
        register.findViewById(R.id.button_user_reg).performClick();

        Intent next = waitForNext(register);
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", pref("islogin"));
        assertEquals("amina@mail.example", pref("emailaddress"));
        String userId = pref("androidid");
        assertFalse(userId.equals("error") || userId.isEmpty());

        // log out, then sign in on the login screen
        SharedPreferenceUtil.setSharedvalueString("androidid", "", mContext);
        SharedPreferenceUtil.setSharedvalueString("islogin", "", mContext);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "amina@mail.example", "wrong");
        waitFor("the wrong login's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("androidid"));
        assertEquals("", pref("islogin"));

        signIn(login, "amina@mail.example", "s3cret");
        next = waitForNext(login);
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, pref("androidid"));
        assertEquals("true", pref("islogin"));
    }

    private void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.editText_username)).setText(email);
        ((EditText) login.findViewById(R.id.editText_user_password)).setText(password);
        login.findViewById(R.id.button_sign).performClick();
    }

    private String pref(String key) {
        return SharedPreferenceUtil.getSharedvalueString(key, mContext);
    }
}
