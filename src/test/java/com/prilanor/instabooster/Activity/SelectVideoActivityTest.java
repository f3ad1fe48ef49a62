/*
 * Robolectric tests of the video grid, which uses the post grid's layout ids: a video shows the
 * info overlay and opens the views screen, a photo hides it and is refused with a snackbar; two
 * stops in a row at the end fetch one page and a stop after the last page fetches none; and with
 * no stored profile both grids open empty and a pull ends the refresh. Paging is driven by
 * SelectMediaActivityTest's stopAtTheEnd and pullDown, with awaitProfileLoads waiting for the
 * requests.
 */
package com.prilanor.instabooster.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilanor.instabooster.GloabVariableHolder;
import com.prilanor.instabooster.R;
import com.tornedex.instagramprofile.module.MediaNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.prilanor.instabooster.TestSupport.awaitProfileLoads;
import static com.prilanor.instabooster.TestSupport.awaitSnackbar;
import static com.prilanor.instabooster.TestSupport.loadProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @Test
    public void aVideoOpensItsViewsScreenAndAPhotoIsRefused() {
        loadProfile("sunny.days");
        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        RecyclerView grid = activity.findViewById(R.id.selectMedia_recycler);
        // On sunny.days's first page, child 2 is the video post 5028 and child 0 is a photo.
        View video = grid.getChildAt(2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.Rl_media_info).getVisibility());
        video.findViewById(R.id.id_num).performClick();
        Intent views = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyViewActivity.class.getName(), views.getComponent().getClassName());
        assertEquals("5028", ((MediaNode) views.getParcelableExtra(BuyViewActivity.INTENT_MEDIA)).id);

        View photo = grid.getChildAt(0);
        assertEquals(View.GONE, photo.findViewById(R.id.Rl_media_info).getVisibility());
        photo.findViewById(R.id.id_num).performClick();
        // The refused photo starts nothing, so the queue of started intents is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        awaitSnackbar(activity, activity.getString(R.string.not_video));
    }

    @Test
    public void stoppingAtTheEndAsksForEachNextPageOnceAndNoneAfterTheLast() throws Exception {
        loadProfile("sunny.days");
        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        RecyclerView grid = activity.findViewById(R.id.selectMedia_recycler);
        // The second stop comes while the first page's answer is still on its way.
        SelectMediaActivityTest.stopAtTheEnd(grid, 2);
        awaitProfileLoads();
        // Two stops still add one page, 24 posts plus the footer.
        assertEquals(24 + 1, grid.getAdapter().getItemCount());

        SelectMediaActivityTest.stopAtTheEnd(grid, 1);
        awaitProfileLoads();
        assertEquals(30, grid.getAdapter().getItemCount());
        // A stop after the last page asks for nothing; the count stays 30 with no footer.
        SelectMediaActivityTest.stopAtTheEnd(grid, 1);
        awaitProfileLoads();
        assertEquals(30, grid.getAdapter().getItemCount());
    }

    @Test
    public void withNoStoredProfileBothGridsOpenEmptyAndPullingDownStops() throws Exception {
        // With the stored profile cleared, both screens start with nothing to show.
        GloabVariableHolder.profileData = null;
        for (Class<? extends BaseActivity> screen : Arrays.asList(SelectVideoActivity.class, SelectMediaActivity.class)) {
            BaseActivity activity = Robolectric.setupActivity(screen);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.selectMedia_recycler)).getAdapter().getItemCount());
            SwipeRefreshLayout swipe = activity.findViewById(R.id.media_swiperefreshlayout);
            // The refresh indicator is switched on first so the check after the pull shows that
            // the screen turned it off.
            swipe.setRefreshing(true);
            SelectMediaActivityTest.pullDown(swipe);
            assertFalse(swipe.isRefreshing());
        }
    }
}
