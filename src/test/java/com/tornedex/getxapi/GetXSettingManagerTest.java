/*
 * Checks that the settings GetXSettingManager gets from the server at application start are kept
 * across a simulated process restart. Only the server's settings carry the follow offer
 * follow_coin_10, so its presence tells the two sources apart.
 */
package com.tornedex.getxapi;

import android.app.Application;

import com.prilanor.instabooster.HostApplication;
import com.tornedex.getxapi.models.GxOffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prilanor.instabooster.TestSupport.await;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetXSettingManagerTest {

    private static boolean hasServerOffer(GetXSettingManager manager) {
        for (GxOffer offer : manager.getFollowOffers()) {
            if (offer.offerId.equals("follow_coin_10")) return true;
        }
        return false;
    }

    @Test
    public void settingsFromTheServerSurviveARestart() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application asks the server at start; its settings replace the asset's.
        await("the settings refresh", () -> hasServerOffer(GetXSettingManager.getGetXSettingManager(app)));

        // After newProcess the manager is rebuilt and checked at once, without waiting for another
        // refresh, so the offer must come from what was saved before.
        HostApplication.newProcess();
        assertTrue(hasServerOffer(GetXSettingManager.getGetXSettingManager(app)));
    }
}
