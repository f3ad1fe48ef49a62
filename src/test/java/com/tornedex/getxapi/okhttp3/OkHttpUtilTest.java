/*
 * Runs the GetX library's HTTP helpers and managers under Robolectric, each once: the feed-URL
 * interceptor, the debug logger, multipart body building, the self offer wall's install check and
 * the device id. Requests go to the server named by the getx.host property. Each test reads its
 * result from the final request URL, the shadow log, the written body, or the shadow package and
 * telephony managers.
 */
package com.tornedex.getxapi.okhttp3;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.tornedex.getxapi.SelfOfferWallManager;
import com.tornedex.getxapi.models.NameValue;
import com.tornedex.getxapi.okhttp3.interceptor.RequstFixInterceptor;
import com.tornedex.getxapi.okhttp3.log.LoggerInterceptor;
import com.tornedex.getxapi.utils.GetDeviceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library calls that no screen makes yet, each run once. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String get(OkHttpClient client, String url) throws Exception {
        // Executes the call synchronously and returns the URL of the request that was finally
        // sent, after any interceptor rewrote it. The try-with-resources block closes the
        // response.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.request().url().toString();
        }
    }

    @Test
    public void feedUrlsWithARankTokenGetTheirFix() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequstFixInterceptor()).build();
        String host = System.getProperty("getx.host");
        // Only the feed path with a rank_token gains a trailing ampersand:
        // /api/v1/feed/tag/?rank_token=abc becomes ...rank_token=abc&. The user path with the same
        // token is left unchanged.
        assertEquals(host + "/api/v1/feed/tag/?rank_token=abc&", get(client, host + "/api/v1/feed/tag/?rank_token=abc"));
        assertEquals(host + "/api/v1/user/1/?rank_token=abc", get(client, host + "/api/v1/user/1/?rank_token=abc"));
    }

    @Test
    public void loggerWritesRequestAndResponseToTheDebugLog() throws Exception {
        LoggerInterceptor logger = new LoggerInterceptor("", true);
        // The logger is set to DEBUG, so every entry under its tag is checked to carry that
        // priority.
        logger.setLevel(Log.DEBUG);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logger).build();
        get(client, System.getProperty("getx.host") + "/api/v1/settings");
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LoggerInterceptor.TAG)) {
            assertEquals(Log.DEBUG, item.type);
            logged += item.msg;
        }
        assertTrue(logged, logged.contains("GET " + System.getProperty("getx.host") + "/api/v1/settings"));
        // This client adds no signing, so the server's answer carries error_type signature;
        // finding it shows that the logger records response bodies as well as the request line.
        assertTrue(logged, logged.contains("\"error_type\":\"signature\""));
    }

    @Test
    public void multipartBodyHasOneFieldPerNameValue() throws Exception {
        // An empty list gives null rather than an empty body.
        assertNull(OkHttpUtil.createMultipartBody(new ArrayList<NameValue>()));
        MultipartBody body = OkHttpUtil.createMultipartBody(new ArrayList<>(Arrays.asList(new NameValue("user", "sunny.days"), new NameValue("count", "3"))));
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        assertEquals(2, body.size());
        assertTrue(text.contains("--" + OkHttpUtil.BOUNDARY));
        // Each part states the length of its value: sunny.days is 10 bytes, hence Content-Length:
        // 10.
        assertTrue(text.contains("name=\"user\"\r\nContent-Length: 10\r\n\r\nsunny.days"));
    }

    @Test
    public void selfOfferWallReportsAnInstalledAppOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SelfOfferWallManager manager = SelfOfferWallManager.getInstance(app);
        // toInstall opens the store link with an ACTION_VIEW intent and keeps the package name to
        // check on a later resume.
        manager.toInstall(activity, "https://play.google.com/store/apps/details?id=com.example.collage", "com.example.collage");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.collage";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The first resume after the package appears reports it, and the second returns false, so
        // each install is reported once.
        assertTrue(manager.onResumeCheck());
        assertFalse(manager.onResumeCheck());
    }

    @Test
    public void deviceIdIsAnMd5OfTheDevicesIds() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String id = GetDeviceId.getInstance(app).getDeviceId();
        // The id is 32 uppercase hex digits, the length of an MD5 digest, and it stays the same
        // across calls while the device's ids do.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, GetDeviceId.getInstance(app).getDeviceId());
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
        // Giving the shadow telephony manager a device id changes the result, which shows that
        // this id feeds the digest.
        assertNotEquals(id, GetDeviceId.getInstance(app).getDeviceId());
    }
}
