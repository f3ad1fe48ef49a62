package com.prilanor.instabooster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilanor.instabooster.business.GetXP;
import com.tornedex.instagramprofile.module.ProfileModule;
import com.tornedex.instagramprofile.utils.ProfileInfoHelper;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waiting on the main looper, and the servers' own views of what the app sent them. */
public final class TestSupport {
    public static final String GETX = System.getProperty("getx.host");
    public static final String PARSE = System.getProperty("parse.server");

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; network answers arrive through it. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the profile loads started so far have answered, and delivers their answers. */
    public static void awaitProfileLoads() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // ProfileInfoHelper's tasks run one after another on this executor, so this runs after them.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        await("the profile loads", done::get);
        ShadowLooper.idleMainLooper();
    }

    /** The text of the newest snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        return newestSnackbar(activity.getWindow().getDecorView());
    }

    private static String newestSnackbar(View view) {
        String found = null;
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            found = ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inChild = newestSnackbar(((ViewGroup) view).getChildAt(i));
                if (inChild != null) found = inChild;
            }
        }
        return found;
    }

    /** Waits until the activity shows a snackbar with this text. */
    public static void awaitSnackbar(Activity activity, String text) {
        await("the snackbar \"" + text + "\", not \"" + snackbar(activity) + "\"", () -> text.equals(snackbar(activity)));
    }

    /** Waits for the activity to start another one, and returns the intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Loads a profile from the profile site as the login screen does. */
    public static ProfileModule loadProfile(String username) {
        ProfileModule[] loaded = new ProfileModule[1];
        ProfileInfoHelper.getProfileJsonFromHtml(username, new ProfileInfoHelper.LoadProfileListener() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onSuccessful(ProfileModule profileModule) {
                loaded[0] = profileModule;
            }

            @Override
            public void onFailure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        await("profile " + username, () -> loaded[0] != null);
        GloabVariableHolder.profileData = loaded[0];
        return loaded[0];
    }

    /** Loads the profile and logs it in to GetX, as confirming it on the confirm screen does. */
    public static ProfileModule logInToGetX(String username) {
        ProfileModule profile = loadProfile(username);
        GetXP.userLogin(org.robolectric.RuntimeEnvironment.getApplication());
        await("the GetX login", () -> GloabVariableHolder.isLogin);
        return profile;
    }

    /** A user's state as the GetX stand-in keeps it. */
    public static JsonObject getxUser(String userId) {
        return JsonParser.parseString(http("GET", GETX + "/_stub/users/" + userId, null, null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** The GetX stand-in answers its next API call with this status. */
    public static void getxFailNext(int status) {
        http("POST", GETX + "/_stub/fail-next", "{\"status\":" + status + "}", null);
    }

    /** The userId that parse-server holds for an installation, read with the master key. */
    public static String parseInstallationUser(String installationId) {
        String query = "{\"installationId\":\"" + installationId + "\"}";
        JsonArray results = JsonParser.parseString(http("GET", PARSE + "classes/_Installation?where="
                + java.net.URLEncoder.encode(query, StandardCharsets.UTF_8), null, System.getProperty("parse.masterKey")))
                .getAsJsonObject().getAsJsonArray("results");
        return results.size() == 0 || !results.get(0).getAsJsonObject().has("userId") ? null
                : results.get(0).getAsJsonObject().get("userId").getAsString();
    }

    public static String http(String method, String url, String body, String masterKey) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (masterKey != null) {
                connection.setRequestProperty("X-Parse-Application-Id", BoosterApplication.PARSE_APP_ID);
                connection.setRequestProperty("X-Parse-Master-Key", masterKey);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }
}
