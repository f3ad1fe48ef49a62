/*
 * Robolectric tests of the profile confirm screen for a private and a public account, each stored
 * first with loadProfile. A private account gets a snackbar, starts no screen and leaves isLogin
 * false; a public one starts the buy menu, becomes the current and remembered user, and its login
 * then finishes in the background, which await polls for.
 */
package com.prilanor.instabooster.Activity;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilanor.instabooster.TestSupport.await;
import static com.prilanor.instabooster.TestSupport.awaitSnackbar;
import static com.prilanor.instabooster.TestSupport.getxUser;
import static com.prilanor.instabooster.TestSupport.loadProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {

    @Test
    public void aPrivateAccountIsRefused() {
        loadProfile("hidden.fox");
        ConfirmActivity activity = Robolectric.setupActivity(ConfirmActivity.class);
        activity.findViewById(R.id.btn_confirmYes).performClick();
        awaitSnackbar(activity, activity.getString(R.string.msg_account_private));
        // getNextStartedActivity returns null when nothing was started, so the refusal stopped
        // before navigating.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(GloabVariableHolder.isLogin);
    }

    @Test
    public void aPublicAccountLogsInIsRememberedAndOpensTheMenu() {
        loadProfile("tiny.shop");
        ConfirmActivity activity = Robolectric.setupActivity(ConfirmActivity.class);
        activity.findViewById(R.id.btn_confirmYes).performClick();

        assertEquals(BuyChooseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tiny.shop", UserManager.getInstance(activity).getCurrentUser().username);
        assertEquals("1003", UserManager.getInstance(activity).getHistoryUserList().get(0).id);
        // isLogin turns true only after the background login, so it is polled rather than read
        // once, and the record check below depends on it.
        await("the GetX login", () -> GloabVariableHolder.isLogin);
        assertEquals("tiny.shop", getxUser("1003").get("username").getAsString());
    }
}
