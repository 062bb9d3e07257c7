/*
 * Follows an account through the sync screens against a stub server. A user registers from the
 * settings tab's sync row, then signs in again on a device whose preferences were cleared, first
 * with a wrong password and then with the right one. Each screen is built from the intent the
 * previous one started, after expect has checked its target, and the stored login values are read
 * back through pref. The wrong sign-in must start nothing and leave error markers in the
 * preferences. The right one restores the user id given at registration.
 */
package com.valbeza.android.unity.sync;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.constants.Constants;
import com.valbeza.android.unity.ui.fragments.SettingsFragment;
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
    public void registerFromTheSettingsRowThenLoginWithWrongAndRightPassword() throws Exception {
        // The settings tab fetches a quote when it is shown, so that address also points at the
        // stub server.
        Constants.QUOTE_SERVER_URL = mServer.baseUrl();
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        tab.findViewById(R.id.rl_sync).performClick();
        // With nobody logged in, the sync row opens the login screen.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class, expect(LoginActivity.class, waitForNext(tab))).setup().get();
        first.findViewById(R.id.textView_create_new).performClick();

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, expect(RegisterActivity.class, waitForNext(first))).setup().get();
        ((EditText) register.findViewById(R.id.editText_username)).setText("Amina");
        ((EditText) register.findViewById(R.id.editText_user_email)).setText("amina@mail.example");
        ((EditText) register.findViewById(R.id.editText_user_password)).setText("s3cret&1");
        register.findViewById(R.id.button_user_reg).performClick();
        expect(SyncActivity.class, waitForNext(register));
        assertEquals("true", pref("islogin"));
        assertEquals("amina@mail.example", pref("emailaddress"));
        String userId = pref("androidid");
        assertFalse(userId.equals("error") || userId.isEmpty());
        // Once logged in, the same row goes straight to the sync screen.
        tab.findViewById(R.id.rl_sync).performClick();
        expect(SyncActivity.class, waitForNext(tab));

        // on a device that has never logged in
        mContext.getSharedPreferences(SharedPreferenceUtil.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the preference file removes every stored login value, as on a device that never
        // signed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is the registered one cut short, so the server must refuse it.
        signIn(login, "amina@mail.example", "s3cret");
        // The sign-in shows a dialog while it waits; the dialog closing marks that the answer has
        // been handled.
        waitFor("the wrong login's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("error", pref("androidid"));
        assertEquals("error", pref("islogin"));

        signIn(login, "amina@mail.example", "s3cret&1");
        expect(SyncActivity.class, waitForNext(login));
        assertEquals(userId, pref("androidid"));
        assertEquals("true", pref("islogin"));
    }

    /**
     * Checks the intent's target and returns the intent, so the check can be chained into
     * buildActivity.
     */
    private static Intent expect(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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
