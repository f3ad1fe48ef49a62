/*
 * Robolectric tests of the post grid, opened after loadProfile has stored sunny.days's first page:
 * its footer row, paging on to further pages, reloading on a pull, and opening a post. pullDown
 * and stopAtTheEnd read private fields of SwipeRefreshLayout and RecyclerView to call the
 * listeners the screen installed, and SelectVideoActivityTest uses them too. The counts follow the
 * pages: 12 posts plus a footer, then 24 plus a footer, then 30 posts with no footer.
 */
package com.prilanor.instabooster.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prilanor.instabooster.R;
import com.prilanor.instabooster.adapter.SelectMeidaAdapter;
import com.tornedex.instagramprofile.module.MediaNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static com.prilanor.instabooster.TestSupport.await;
import static com.prilanor.instabooster.TestSupport.awaitProfileLoads;
import static com.prilanor.instabooster.TestSupport.loadProfile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivityTest {
    private SelectMediaActivity activity;
    private RecyclerView grid;

    @Before
    public void open() {
        loadProfile("sunny.days");
        activity = Robolectric.setupActivity(SelectMediaActivity.class);
        grid = activity.findViewById(R.id.selectMedia_recycler);
    }

    private void scrollToTheEnd() {
        // smoothScrollToPosition moves over time, so 5 seconds of looper time let the scroll reach
        // the end, which is what leads to the next page.
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** What SwipeRefreshLayout does at the end of a pull: tells its listener. */
    static void pullDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // mListener is SwipeRefreshLayout's private field for the refresh listener; calling it
        // skips the drag gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The grid laid out at its last row, and the user's scrolling stopping there this many times. */
    static void stopAtTheEnd(RecyclerView grid, int times) throws ReflectiveOperationException {
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // mScrollListener is RecyclerView's private field for a scroll listener; reading it
        // reaches the one the screen set there.
        java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mScrollListener");
        field.setAccessible(true);
        RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) field.get(grid);
        // One zero-distance onScrolled, then times idle states: a times of 2 sends two stops with
        // no scroll between them.
        listener.onScrolled(grid, 0, 0);
        for (int i = 0; i < times; i++) {
            listener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void aPageWithANextPageShowsAllItsPostsAndTheFooter() {
        SelectMeidaAdapter adapter = (SelectMeidaAdapter) grid.getAdapter();
        // 12 posts plus one footer: positions 0 to 11 are posts and 12 is the footer.
        assertEquals(13, adapter.getItemCount());
        assertEquals(SelectMeidaAdapter.TYPE_DATA_VIEW, adapter.getItemViewType(11));
        assertEquals(SelectMeidaAdapter.TYPE_FOOTER_VIEW, adapter.getItemViewType(12));
        scrollToTheEnd();
        // After scrolling, position 11 is still bound as a post.
        RecyclerView.ViewHolder twelfth = grid.findViewHolderForAdapterPosition(11);
        assertEquals(SelectMeidaAdapter.TYPE_DATA_VIEW, twelfth.getItemViewType());
    }

    @Test
    public void theGridPagesOnAndReloadsOnPull() throws Exception {
        // The first post shows its 303 likes.
        assertEquals("303", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_media_Like)).getText().toString());
        scrollToTheEnd();
        await("the second page", () -> grid.getAdapter().getItemCount() == 25);
        scrollToTheEnd();
        await("the last page", () -> grid.getAdapter().getItemCount() == 30);
        // One more stop after the last page must load nothing: the count stays 30.
        stopAtTheEnd(grid, 1);
        awaitProfileLoads();
        assertEquals(30, grid.getAdapter().getItemCount());

        // The pull drops the later pages and returns to the first page's 13 items.
        pullDown((SwipeRefreshLayout) activity.findViewById(R.id.media_swiperefreshlayout));
        await("the first page again", () -> grid.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aPostOpensItsLikesScreen() {
        // Child 1 is the second post, id 5029 with 293 likes, carried as a parcel extra in the
        // started intent.
        grid.getChildAt(1).findViewById(R.id.id_num).performClick();
        Intent likes = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyLikesActivity.class.getName(), likes.getComponent().getClassName());
        MediaNode post = likes.getParcelableExtra(BuyLikesActivity.INTENT_MEDIA);
        assertEquals("5029", post.id);
        assertEquals(293, post.likes.count);
    }
}
