/*
 * Robolectric tests of the login screen opened as the app's launcher activity: entering a name,
 * the three error snackbars, the remembered-account history dialog and the contact menu. remember
 * stores accounts through UserManager before the screen opens so the history has rows, and
 * historyRow waits for the dialog and finds a row by the username it shows. Requests go to the
 * site named by the profile.site system property, which the error test takes offline for a while
 * and waits to see back.
 */
package com.prilanor.instabooster.Activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.UserManager;
import com.prilanor.instabooster.business.mudel.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.prilanor.instabooster.TestSupport.await;
import static com.prilanor.instabooster.TestSupport.awaitSnackbar;
import static com.prilanor.instabooster.TestSupport.awaitStarted;
import static com.prilanor.instabooster.TestSupport.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity open() {
        // Going through the launch intent also checks that the launcher entry points at
        // LoginActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private static void logIn(LoginActivity activity, String username) {
        ((EditText) activity.findViewById(R.id.input_Account)).setText(username);
        activity.findViewById(R.id.login).performClick();
    }

    private static void remember(String username, String id) {
        UserInfo info = new UserInfo();
        info.username = username;
        info.id = id;
        // Each setCurrentUser call also adds to the history: two calls give two entries, as
        // historyDeletesAnAccountAfterAsking checks.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentUser(info);
    }

    /** The view in the history dialog's row for this account. */
    private static View historyRow(String username, int viewId) {
        // The dialog and then its rows are awaited separately, since rows can't be searched before
        // the list has children.
        await("the history dialog", () -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.Userlist_recycler);
        await("the history list", () -> list.getChildCount() > 0);
        // Rows are matched by their name text, not by position, so the order accounts were
        // remembered in doesn't matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.User_name)).getText().toString().equals(username)) {
                return row.findViewById(viewId);
            }
        }
        // Failing with the name makes a missing account plain instead of a null view.
        throw new AssertionError("no row for " + username);
    }

    @Test
    public void launcherOpensTheLoginScreen() {
        LoginActivity activity = open();
        // The action bar title comes from the login_title string.
        assertEquals(activity.getString(R.string.login_title), activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.findViewById(R.id.input_Account).isShown());
        assertEquals("Login", ((Button) activity.findViewById(R.id.login)).getText().toString());
    }

    @Test
    public void aNameLoadsItsProfileIntoTheConfirmScreen() {
        LoginActivity activity = open();
        // The spaces around the name must be dropped: the confirm screen below shows the bare
        // name.
        logIn(activity, " sunny.days ");
        // The profile loads in the background, so the start is awaited rather than read at once.
        Intent confirm = awaitStarted(activity);
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        // The started intent opens a ConfirmActivity to check what it shows from the loaded
        // profile.
        ConfirmActivity screen = Robolectric.buildActivity(ConfirmActivity.class, confirm).setup().get();
        assertEquals("sunny.days", ((TextView) screen.findViewById(R.id.TV_profile_name)).getText().toString());
        assertEquals("30", ((TextView) screen.findViewById(R.id.TV_posts)).getText().toString());
        assertEquals("1520", ((TextView) screen.findViewById(R.id.TV_followers)).getText().toString());
        assertEquals("310", ((TextView) screen.findViewById(R.id.TV_Following)).getText().toString());
        assertEquals("http://127.0.0.1:18080/media/1001.png", GloabVariableHolder.profileData.getUser().profilePicUrl);
    }

    @Test
    public void emptyUnknownAndUnreachableEachSayWhy() {
        LoginActivity activity = open();
        // A name of only spaces counts as no name.
        logIn(activity, "   ");
        awaitSnackbar(activity, activity.getString(R.string.msg_no_enter_username));
        logIn(activity, "nobody.here");
        awaitSnackbar(activity, activity.getString(R.string.msg_no_account));
        String site = System.getProperty("profile.site");
        // The site is told to go offline for 2000 ms, so the next login fails with the network
        // error.
        http("POST", site + "_stub/offline?ms=2000", "", null);
        logIn(activity, "sunny.days");
        awaitSnackbar(activity, activity.getString(R.string.msg_network_error));
        // The loading spinner must be hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());
        // Waiting until a profile page answers again keeps the rest of the offline time from
        // reaching later tests; a failed request throws AssertionError, read here as not yet.
        await("the site back", () -> {
            try {
                return http("GET", site + "sunny.days/", null, null).contains("_sharedData");
            } catch (AssertionError down) {
                return false;
            }
        });
    }

    /** The login screen with two remembered accounts, its history opened from one of its arrows. */
    private LoginActivity openHistory(int arrowId) {
        // tiny.shop is remembered first and sunny.days second, so sunny.days ends as the current
        // user.
        remember("tiny.shop", "1003");
        remember("sunny.days", "1001");
        LoginActivity activity = open();
        activity.findViewById(arrowId).performClick();
        return activity;
    }

    @Test
    public void historyPicksAnAccountAndLogsInWithIt() {
        LoginActivity activity = openHistory(R.id.input_arrow);
        // Clicking a row fills the field and logs in at once, so profileData then holds account
        // 1003.
        historyRow("tiny.shop", R.id.user_layout).performClick();

        assertEquals("tiny.shop", ((EditText) activity.findViewById(R.id.input_Account)).getText().toString());
        awaitStarted(activity);
        assertEquals("1003", GloabVariableHolder.profileData.getUser().id);
    }

    @Test
    public void historyOpenWhenTheScreenIsRecreatedPicksIntoTheNewScreen() {
        remember("tiny.shop", "1003");
        remember("sunny.days", "1001");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        controller.get().findViewById(R.id.input_arrow).performClick();
        // The dialog is shown before recreate, so the row clicked afterwards belongs to a dialog
        // opened by the old activity; the pick must still land in the new screen's field.
        ShadowLooper.idleMainLooper();
        controller.recreate();
        historyRow("tiny.shop", R.id.user_layout).performClick();

        assertEquals("tiny.shop", ((EditText) controller.get().findViewById(R.id.input_Account)).getText().toString());
    }

    @Test
    public void historyDeletesAnAccountAfterAsking() {
        openHistory(R.id.profile_arrow);
        historyRow("tiny.shop", R.id.user_del).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both accounts remain until the positive button, so deleting waits for the answer.
        assertEquals(2, UserManager.getInstance(app).getHistoryUserList().size());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posts before the history is read again.
        ShadowLooper.idleMainLooper();

        assertEquals(1, UserManager.getInstance(app).getHistoryUserList().size());
        assertEquals("sunny.days", UserManager.getInstance(app).getHistoryUserList().get(0).username);
    }

    @Test
    public void emptyHistorySaysSo() {
        LoginActivity activity = open();
        activity.findViewById(R.id.input_arrow).performClick();
        awaitSnackbar(activity, activity.getString(R.string.no_history));
        // Passes when no dialog was ever made or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactOpensAnEmailChooserWithTheAccount() {
        remember("sunny.days", "1001");
        LoginActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.contact);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry the current user's name and id on two lines; the body itself is the
        // failure message.
        assertTrue(body, body.contains("User Name : @sunny.days\nUser Id : 1001"));
    }
}
