/*
 * Robolectric tests of the followers buying screen: the paid offer against SelmeRelIap's payment
 * answer, the rate-us reward row, the recommended-app row at the end of the list, and the
 * golden-followers hint. Accounts are chosen with logInToGetX by username, and getxUser reads an
 * account's record back as JSON by id (1001 for sunny.days, 1003 for tiny.shop) so the tests can
 * check what an action posted. row is shared with BuyLikesActivityTest.
 */
package com.prilanor.instabooster.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilanor.instabooster.R;
import com.prilanor.instabooster.business.RecommendationHandler;
import com.selmerel.SelmeRelIap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.prilanor.instabooster.TestSupport.awaitSnackbar;
import static com.prilanor.instabooster.TestSupport.getxUser;
import static com.prilanor.instabooster.TestSupport.logInToGetX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyFollowActivityTest {

    /** The row at this adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out view, so the
        // list is scrolled there first and the main looper idled to run the layout that the scroll
        // posts.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String amount(View row) {
        return ((TextView) row.findViewById(R.id.buy_amount)).getText().toString();
    }

    @Test
    public void buyingFollowersAnswersUnpaidUntilPaidThenPostsTheOrder() {
        logInToGetX("sunny.days");
        BuyFollowActivity activity = Robolectric.setupActivity(BuyFollowActivity.class);
        assertEquals("Get Followers", activity.toolbar.getTitle().toString());
        // Position 2 is the best-deal row whose badge animates.
        BuyLikesActivityTest.assertRebindingStartsNoMoreAnimators(activity.findViewById(R.id.recycler_buy_follow), 2);
        // Position 1 is the offer bought below; the same view is clicked twice.
        View offer = row(activity.findViewById(R.id.recycler_buy_follow), 1).findViewById(R.id.layout_buy_item);
        // The count is read first so the check is relative: 40 before must be 140 after.
        int before = getxUser("1001").get("pending_followers").getAsInt();

        // SelmeRelIap has not yet been set to answer paid, so this click only gets the unpaid
        // toast.
        offer.performClick();
        assertEquals(SelmeRelIap.MSG_UNPAID, ShadowToast.getTextOfLatestToast());

        SelmeRelIap.setAnswerPaidForTest(true);
        offer.performClick();
        awaitSnackbar(activity, "100 followers are on their way!");
        // A single 100 added proves the unpaid click posted no order: two orders would give before
        // + 200.
        assertEquals(before + 100, getxUser("1001").get("pending_followers").getAsInt());
    }

    @Test
    public void rateUsRewardsAUserWhoStayedAwayLongEnough() throws InterruptedException {
        logInToGetX("tiny.shop");
        // A controller is kept, unlike setupActivity, so the screen can be paused and resumed as
        // leaving for the store and coming back would do.
        ActivityController<BuyFollowActivity> controller = Robolectric.buildActivity(BuyFollowActivity.class).setup();
        BuyFollowActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_buy_follow);
        // For an account that has not rated yet, position 0 is the rate-us row.
        View rate = row(list, 0);
        assertEquals(activity.getString(R.string.label_rete_us), ((TextView) rate.findViewById(R.id.buy_confirm)).getText().toString());

        rate.findViewById(R.id.layout_buy_item).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.prilanor.instabooster", store.getDataString());
        // Coming straight back from the store earns nothing: the pending count stays 0.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(0, getxUser("1003").get("pending_followers").getAsInt());

        rate.findViewById(R.id.layout_buy_item).performClick();
        controller.pause();
        // The 5100 ms pause makes the absence long enough for the reward, where the immediate
        // resume above was not.
        Thread.sleep(5100);
        controller.resume();
        awaitSnackbar(activity, "Thank you for rating! 20 followers are on their way.");
        assertEquals(20, getxUser("1003").get("pending_followers").getAsInt());
        // The row at position 0 is fetched again and must show a different amount once the reward
        // is given.
        assertNotEquals(amount(rate), amount(row(list, 0)));

        // A new screen for the same account must not show the rate-us label first, so the rating
        // outlives this activity.
        BuyFollowActivity nextVisit = Robolectric.setupActivity(BuyFollowActivity.class);
        View first = row(nextVisit.findViewById(R.id.recycler_buy_follow), 0);
        assertNotEquals(activity.getString(R.string.label_rete_us), ((TextView) first.findViewById(R.id.buy_confirm)).getText().toString());
    }

    @Test
    public void theRecommendedAppOpensWhereInstalledElseItsLink() {
        BuyFollowActivity activity = Robolectric.setupActivity(BuyFollowActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_buy_follow);
        // The recommended-app row is the last adapter position.
        View ad = row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.layout_ad_item);
        ad.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoeditor",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The same from a context that is not an activity.
        RecommendationHandler.onChooseMenuSelect(activity.getApplication());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoeditor",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // An activity with a MAIN/LAUNCHER filter for the recommended package makes the package
        // manager find it installed, so the next click launches it instead of opening its store
        // link.
        ComponentName launcher = new ComponentName("com.example.photoeditor", "com.example.photoeditor.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
        ad.performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void theGoldenHintExplainsGoldenFollowers() {
        BuyGoldenFollowActivity activity = Robolectric.setupActivity(BuyGoldenFollowActivity.class);
        // The hint's explanation arrives as a snackbar with the golden_explain text.
        activity.findViewById(R.id.iv_golden_hint).performClick();
        awaitSnackbar(activity, activity.getString(R.string.golden_explain));
    }
}
