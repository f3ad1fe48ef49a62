/*
 * Sends a Parse push broadcast into the Robolectric application and checks that the app's receiver
 * turns it into exactly one notification whose title and text come from the JSON payload of the
 * push.
 */
package com.prilanor.instabooster.broadcastReceiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoosterParsePushBroadcastReceiverTest {

    @Test
    public void aPushShowsOneNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app. The com.parse.Data extra holds the JSON
        // whose title and alert fields must show up as the notification's title and text.
        Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":\"Your 100 followers have arrived\",\"title\":\"Order complete\"}");
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it is idled before the notification
        // manager is read; otherwise the list would still be empty.
        ShadowLooper.idleMainLooper();

        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Order complete", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your 100 followers have arrived", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
