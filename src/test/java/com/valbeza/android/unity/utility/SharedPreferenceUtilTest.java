/*
 * Checks that a key never written reads as "error", and that a value written through an activity
 * is read back through the application context, since both reach one preferences file. The second
 * key shows that the default also holds for an activity context.
 */
package com.valbeza.android.unity.utility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void absentKeyIsErrorAndOneFileServesEveryContext() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("error", SharedPreferenceUtil.getSharedvalueString("isAzan", app));
        SharedPreferenceUtil.setSharedvalueString("isAzan", "true", activity);
        assertEquals("true", SharedPreferenceUtil.getSharedvalueString("isAzan", app));
        assertEquals("error", SharedPreferenceUtil.getSharedvalueString("islogin", activity));
    }
}
