/*
 * Checks that a data-only push message handed straight to the messaging service posts exactly one
 * notification. The notification's text comes from the message's "offer" value, and tapping it
 * opens the splash screen. The service is built and created by Robolectric, and what it posted is
 * read back from the shadow of the system notification manager.
 */
package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: a data message posts a notification that opens the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void dataMessagePostsNotificationOpeningSplash() {
        Bundle bundle = new Bundle();
        bundle.putString("offer", "new suits");
        // The RemoteMessage is built from a bare Bundle, so it carries only data and no
        // notification payload of its own.
        Robolectric.buildService(MyFireBaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("new suits", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow returns the Intent saved in it, whose
        // component names the activity a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
    }
}
