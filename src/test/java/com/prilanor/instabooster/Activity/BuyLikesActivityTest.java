/*
 * Robolectric tests of the likes and views buying screens, which receive a post from the grid: the
 * post header above the offers, the pull-to-zoom header, and that a paid purchase records the post
 * and its like count. open delivers the post the way a started intent would, parcelled, so
 * MediaNode's Parcelable code runs as part of each test. assertRebindingStartsNoMoreAnimators is
 * shared with BuyFollowActivityTest.
 */
package com.prilanor.instabooster.Activity;

import android.animation.AnimationHandler;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilanor.instabooster.R;
import com.selmerel.SelmeRelIap;
import com.tornedex.instagramprofile.module.MediaNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.prilanor.instabooster.Activity.BuyFollowActivityTest.row;
import static com.prilanor.instabooster.TestSupport.awaitSnackbar;
import static com.prilanor.instabooster.TestSupport.getxUser;
import static com.prilanor.instabooster.TestSupport.loadProfile;
import static com.prilanor.instabooster.TestSupport.logInToGetX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BuyLikesActivityTest {

    private static MediaNode newestPost() {
        // The first post on sunny.days's first page, which has 303 likes as the header check below
        // shows.
        return loadProfile("sunny.days").getMedia().nodes.get(0);
    }

    /** The screen as a post of the grid opens it: the post travels parcelled in the intent. */
    private static <T extends BaseActivity> T open(Class<T> screen, MediaNode post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BuyLikesActivity.INTENT_MEDIA, post);
        // Writing the intent into a Parcel and reading it back runs MediaNode's writeToParcel and
        // CREATOR; passing the intent straight to buildActivity would hand the screen the same
        // object.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading must start at the beginning of what was written.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without MediaNode's class loader the unparcelled extras could not resolve the MediaNode
        // class when the screen reads the post.
        delivered.setExtrasClassLoader(MediaNode.class.getClassLoader());
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }

    /** Binding a best-deal row again stops the animator its badge rocked with before. */
    @SuppressWarnings("unchecked")
    static void assertRebindingStartsNoMoreAnimators(RecyclerView list, int bestDeal) {
        assertEquals(View.VISIBLE, row(list, bestDeal).findViewById(R.id.best_deal).getVisibility());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(bestDeal);
        // The count after the first rebind is the baseline; a second rebind must leave it
        // unchanged, e.g. 3 and 3, where a rebind that only adds animators would give 3 then 4.
        list.getAdapter().bindViewHolder(holder, bestDeal);
        int once = AnimationHandler.getAnimationCount();
        list.getAdapter().bindViewHolder(holder, bestDeal);
        assertEquals(once, AnimationHandler.getAnimationCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theLikesAndViewsScreensShowThePostAboveTheirOffers() {
        MediaNode post = newestPost();
        BuyLikesActivity likes = open(BuyLikesActivity.class, post);
        RecyclerView list = likes.findViewById(R.id.recycler_buy_like);
        // Position 0 is the post header, offers begin at 1, and 2 is the best-deal row.
        View header = row(list, 0);
        assertNotNull(header.findViewById(R.id.zoom_imageView));
        assertEquals("303", text(header, R.id.tv_like_count));
        assertEquals("+100", text(row(list, 1), R.id.buy_amount));
        assertRebindingStartsNoMoreAnimators(list, 2);

        // The views screen uses the same list id; its header shows the media flag, its offer rows
        // don't, and its first offer is 500.
        BuyViewActivity views = open(BuyViewActivity.class, post);
        RecyclerView viewList = views.findViewById(R.id.recycler_buy_like);
        assertNotNull(row(viewList, 0).findViewById(R.id.iv_media_flag));
        assertNull(row(viewList, 1).findViewById(R.id.iv_media_flag));
        assertEquals("+500", text(row(viewList, 1), R.id.buy_amount));
    }

    @Test
    public void pullingTheHeaderDownZoomsItAndReleasingSettlesIt() {
        BuyLikesActivity activity = open(BuyLikesActivity.class, newestPost());
        RecyclerView list = activity.findViewById(R.id.recycler_buy_like);
        View header = row(list, 0);
        // The height before the pull is the reference for both checks.
        int height = header.getHeight();
        long t = SystemClock.uptimeMillis();
        // A press at y 100 and a move to y 200 is a 100 px drag, and the header grows by half of
        // it, 50 px.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(height + 50, header.getHeight());

        // Releasing starts the settle; a second of idled looper time lets it finish so the height
        // is back where it began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 200, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(height, header.getHeight());
    }

    @Test
    public void buyingLikesSendsThePostAndItsLikeCount() {
        // logInToGetX returns the loaded profile, so the newest post is taken from it.
        MediaNode post = logInToGetX("sunny.days").getMedia().nodes.get(0);
        BuyLikesActivity activity = open(BuyLikesActivity.class, post);

        SelmeRelIap.setAnswerPaidForTest(true);
        row(activity.findViewById(R.id.recycler_buy_like), 1).findViewById(R.id.layout_buy_item).performClick();
        awaitSnackbar(activity, "100 likes are on their way!");
        JsonArray orders = getxUser("1001").getAsJsonArray("orders");
        // The purchase is appended to the account's orders, so the last entry is this one.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("like_100", order.get("offer_id").getAsString());
        // media_id joins the post id and the account id, 5030 and 1001.
        assertEquals("5030_1001", order.get("media_id").getAsString());
        // The like count is sent as a string, 303 for this post.
        assertEquals("303", order.get("initial_count").getAsString());
    }
}
