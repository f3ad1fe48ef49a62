/*
 * Exercises the app's GetXClient singleton against the GetX test server. Each test instance has
 * its own random userId, logs it in where needed, and waits on a Result that records whichever
 * callback fires. The tests cover how login gates offers and tasks, the refusal of a reused
 * receipt or a repeated task, and the dropping of tasks for installed apps. They also cover the
 * session cookie surviving a simulated process restart, and a refused connection being reported as
 * Error.ConnectionError.
 */
package com.tornedex.getxapi;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.prilanor.instabooster.HostApplication;
import com.tornedex.getxapi.Handlers.ApiCall;
import com.tornedex.getxapi.Handlers.ApiRequestCallback;
import com.tornedex.getxapi.models.Error;
import com.tornedex.getxapi.models.GxIap;
import com.tornedex.getxapi.models.GxOffer;
import com.tornedex.getxapi.models.GxReceipt;
import com.tornedex.getxapi.models.GxResourceUser;
import com.tornedex.getxapi.models.GxTask;
import com.tornedex.getxapi.models.GxUserBrief;
import com.tornedex.getxapi.models.response.ResponseGetTask;
import com.tornedex.getxapi.models.response.ResponseLogin;
import com.tornedex.getxapi.models.response.ResponseOffer;
import com.tornedex.getxapi.models.response.ResponseRate;
import com.tornedex.getxapi.models.response.ResponseUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.UUID;

import static com.prilanor.instabooster.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GetXClient as the app starts it (BoosterApplication), against the GetX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GetXClientTest {
    private Application app;
    private GetXClient client;
    /**
     * Random per test instance, so server-side state such as used receipts or completed tasks from
     * one test cannot leak into another.
     */
    private final String userId = "u" + UUID.randomUUID();

    /** What an ApiRequestCallback was told. */
    static class Result<T> implements ApiRequestCallback<T> {
        /**
         * Only one of these is set for a given answer; await returns as soon as either is
         * non-null.
         */
        T data;
        Error error;

        @Override
        public void onSuccess(T data, ApiCall apiCall) {
            this.data = data;
        }

        @Override
        public void onFailure(Error error, ApiCall apiCall) {
            this.error = error;
        }

        /**
         * Polls through TestSupport.await, which idles the main looper where the callbacks are
         * delivered, and fails the test if neither callback has run within 15 seconds.
         */
        Result<T> await() {
            com.prilanor.instabooster.TestSupport.await("an answer", () -> data != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        client = GetXClient.getInstance(app);
    }

    private void login() {
        GxUserBrief brief = new GxUserBrief();
        brief.userId = userId;
        brief.username = "name_" + userId;
        Result<ResponseLogin> result = new Result<>();
        // A non-null ApiCall means the request went out; compare offersNeedALoginFirst, where
        // calls made before login return null.
        assertNotNull(client.postUserLogin("", "", brief, result));
        assertTrue(result.await().data.isOk());
    }

    private GxResourceUser resource() {
        GxResourceUser resource = new GxResourceUser();
        resource.userId = userId;
        return resource;
    }

    private static GxOffer followOffer() {
        GxOffer offer = new GxOffer();
        offer.offerId = "follow_100";
        offer.kind = GxOffer.kGxOfferKindFollow;
        offer.way = GxOffer.kGxOfferWayIap;
        offer.iap = new GxIap();
        offer.iap.productId = "booster.follow.100";
        return offer;
    }

    private static GxReceipt receipt() {
        GxReceipt receipt = new GxReceipt();
        receipt.orderId = "GPA." + UUID.randomUUID();
        receipt.productId = "booster.follow.100";
        return receipt;
    }

    private static GxTask rateTask() {
        GxTask task = new GxTask();
        task.taskId = "rate_us";
        task.kind = GxTask.kGxTaskKindRate;
        return task;
    }

    @Test
    public void offersNeedALoginFirst() {
        // Before login the client returns null instead of an ApiCall for both offers and tasks, so
        // nothing is sent; after login the same postOffer returns a call.
        assertNull(client.postOffer(followOffer(), resource(), receipt(), new Result<ResponseOffer>()));
        assertNull(client.postTask(rateTask(), resource(), new Result<ResponseRate>()));
        login();
        assertNotNull(client.postOffer(followOffer(), resource(), receipt(), new Result<ResponseOffer>()));
    }

    @Test
    public void inAppOfferIsAppliedOnceAndAUsedReceiptIsRefused() {
        login();
        GxReceipt receipt = receipt();
        Result<ResponseOffer> first = new Result<>();
        client.postOffer(followOffer(), resource(), receipt, first);
        // The server's success text arrives in meta.errorMessage, and the returned user record
        // shows the 100 followers of follow_100 as pending.
        assertEquals("100 followers are on their way!", first.await().data.meta.errorMessage);
        assertEquals(100, first.data.gxUser.pendingFollowers);

        // Posting the same receipt again is answered with HTTP 400 and error type used_receipt, so
        // one purchase is credited only once.
        Result<ResponseOffer> again = new Result<>();
        client.postOffer(followOffer(), resource(), receipt, again);
        assertEquals(400, again.await().error.code);
        assertEquals("used_receipt", again.error.errorType);
        assertEquals("This purchase has already been used.", again.error.message);
    }

    @Test
    public void rateTaskRewardsOnceAndIsRecorded() {
        login();
        GetXSettingManager settings = GetXSettingManager.getGetXSettingManager(app);
        // isRate is false for the fresh userId and must become true once the server accepts the
        // rate task.
        assertFalse(settings.isRate(userId));
        Result<ResponseRate> first = new Result<>();
        client.postTask(rateTask(), resource(), first);
        assertTrue(first.await().data.isOk());
        assertTrue(settings.isRate(userId));

        Result<ResponseRate> again = new Result<>();
        client.postTask(rateTask(), resource(), again);
        // A second rate task for the same user is refused with error type task_done.
        assertEquals("task_done", again.await().error.errorType);
    }

    @Test
    public void taskListDropsInstalledApps() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.photoeditor";
        // Marks com.example.photoeditor as installed on the shadow package manager. The task list
        // must then hold only com.example.collage, so tasks for apps already on the device are
        // dropped.
        shadowOf(app.getPackageManager()).installPackage(installed);
        Result<ResponseGetTask> result = new Result<>();
        client.getTask(userId, result);
        ArrayList<GxTask> tasks = result.await().data.gxTasks;
        assertEquals(1, tasks.size());
        assertEquals("com.example.collage", tasks.get(0).appPackageName);
    }

    @Test
    public void sessionCookieOutlivesTheClient() {
        login();
        // newProcess discards the in-memory client so getInstance builds a new one. The login
        // still holds because the session cookie is kept in the PrilanorStayCookie preferences, as
        // the next step proves by clearing them.
        HostApplication.newProcess();
        GetXClient rebuilt = GetXClient.getInstance(app);
        Result<ResponseUserInfo> info = new Result<>();
        rebuilt.getUserInfo(userId, info);
        assertTrue(info.await().data.isOk());
        assertEquals(0, info.data.gxUser.pendingFollowers);

        // Clearing those preferences and restarting again leaves the new client without a cookie,
        // so the server answers 401.
        app.getSharedPreferences("PrilanorStayCookie", 0).edit().clear().commit();
        HostApplication.newProcess();
        Result<ResponseUserInfo> withoutCookie = new Result<>();
        GetXClient.getInstance(app).getUserInfo(userId, withoutCookie);
        assertEquals(401, withoutCookie.await().error.code);
    }

    @Test
    public void refusedConnectionIsAConnectionError() {
        HostApplication.newProcess();
        // Points the client built after newProcess at a local address that refuses the connection.
        // The failure comes back as Error.ConnectionError rather than as an HTTP status.
        GetXClient.init("http://127.0.0.1:9", "android", false);
        Result<ResponseUserInfo> result = new Result<>();
        GetXClient.getInstance(app).getUserInfo(userId, result);
        assertEquals(Error.ConnectionError, result.await().error.code);
    }
}
