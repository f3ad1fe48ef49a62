package com.prilanor.instabooster.Activity;

import android.widget.Button;
import android.widget.EditText;

import com.prilanor.instabooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensTheLoginScreen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(activity.getString(R.string.login_title), activity.getSupportActionBar().getTitle().toString());
        assertNotNull((EditText) activity.findViewById(R.id.input_Account));
        assertEquals("Login", ((Button) activity.findViewById(R.id.login)).getText().toString());
    }
}
