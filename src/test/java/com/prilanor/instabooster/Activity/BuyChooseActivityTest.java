/*
 * Opens the buy menu screen under Robolectric and walks its first four rows in order, checking
 * each button's label and that clicking it starts the matching screen, then checks that the fifth
 * row is the recommended-app ad. getNextStartedActivity takes each started intent off the queue,
 * so every row's check sees only the intent its own click started.
 */
package com.prilanor.instabooster.Activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.prilanor.instabooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyChooseActivityTest {

    @Test
    public void eachChoiceOpensItsScreen() {
        BuyChooseActivity activity = Robolectric.setupActivity(BuyChooseActivity.class);
        RecyclerView menu = activity.findViewById(R.id.recycler_buy_choose);
        String[] labels = {"Get Followers", "Get Golden Followers", "Get Likes", "Get Views"};
        Class<?>[] screens = {BuyFollowActivity.class, BuyGoldenFollowActivity.class, SelectMediaActivity.class, SelectVideoActivity.class};
        // labels and screens are paired by index, so a new choice means extending both arrays in
        // the same order.
        for (int i = 0; i < screens.length; i++) {
            Button choice = menu.getChildAt(i).findViewById(R.id.buy_choose);
            assertEquals(labels[i], choice.getText().toString());
            choice.performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Photo Editor", ((android.widget.TextView) menu.getChildAt(4).findViewById(R.id.Tv_ad_title)).getText().toString());
    }
}
