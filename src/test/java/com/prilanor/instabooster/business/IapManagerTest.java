/*
 * Drives IapManager.postUserOffer against the GetX test server, with a loaded profile logged in
 * before each test. The listener writes either the success text or a prefixed failure into a
 * one-element array, which the tests poll. One test then uses parse-server's REST API with the
 * master key to check that the installation was tied to the buyer. The other makes the server fail
 * once and waits for the order to be applied anyway.
 */
package com.prilanor.instabooster.business;

import android.app.Application;

import com.parse.ParseInstallation;
import com.tornedex.getxapi.GetXSettingManager;
import com.tornedex.getxapi.models.GxOffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static com.prilanor.instabooster.TestSupport.await;
import static com.prilanor.instabooster.TestSupport.getxFailNext;
import static com.prilanor.instabooster.TestSupport.getxUser;
import static com.prilanor.instabooster.TestSupport.logInToGetX;
import static com.prilanor.instabooster.TestSupport.parseInstallationUser;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IapManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until the listener answers, which is what the awaits poll for. Failures get a
     * "failure: " prefix so they can never equal a success message.
     */
    private final String[] outcome = new String[1];
    private final IapManager.PostOfferListener listener = new IapManager.PostOfferListener() {
        @Override
        public void onFailure(String error) {
            outcome[0] = "failure: " + error;
        }

        @Override
        public void onSuccessful(String result) {
            outcome[0] = result;
        }
    };

    @Before
    public void logIn() {
        logInToGetX("sunny.days");
    }

    private static String receipt() {
        // Each call makes a fresh random orderId, so every order is new to the server and is never
        // refused as a reused receipt.
        return "{\"orderId\":\"GPA." + UUID.randomUUID() + "\",\"productId\":\"booster.follow.100\",\"purchaseState\":0}";
    }

    private static int pendingFollowers() {
        // Reads the count from the server's own record of user 1001, the userId the tests expect
        // for the logged-in profile.
        return getxUser("1001").get("pending_followers").getAsInt();
    }

    @Test
    public void anOrderRegistersTheBuyerWithParse() {
        GxOffer offer = GetXSettingManager.getGetXSettingManager(app).getIapFollows().get(0);
        IapManager.postUserOffer(app, offer, offer.iap.productId, receipt(), listener);
        await("the order", () -> outcome[0] != null);
        assertEquals("100 followers are on their way!", outcome[0]);

        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The installation's userId may reach parse-server only after the success callback, so the
        // master-key query is polled until it reads 1001.
        await("the installation on parse-server", () -> "1001".equals(parseInstallationUser(installationId)));
    }

    @Test
    public void anOrderTheServerFailedIsPostedAgain() {
        int before = pendingFollowers();
        GxOffer offer = GetXSettingManager.getGetXSettingManager(app).getIapFollows().get(0);
        getxFailNext(503);
        IapManager.postUserOffer(app, offer, offer.iap.productId, receipt(), listener);
        await("the failure", () -> outcome[0] != null);
        assertEquals("failure: The server is busy, please try again.", outcome[0]);
        // The retry happens after the failure is reported, so the test polls until pending
        // followers rise by exactly the offer's 100; for example, 200 before must become 300.
        await("the retried order", () -> pendingFollowers() == before + 100);
    }
}
