/*
 * Delivers messaging events to FirebaseMessageReceiver the way the system starts it, then checks
 * what it posted through the shadow NotificationManager. deliver adds the messaging-event action
 * and this package, confirms the manifest routes that intent to FirebaseMessageReceiver, then
 * creates and starts the service. A message with a title and body must post one notification that
 * opens AddPoint, and a data-only message must post none.
 */
package com.calteto.galiclub.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.calteto.galiclub.AddPoint;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's NotificationManager, read after deliver to see what the service posted.
     */
    private final ShadowNotificationManager posted = shadowOf(app.getSystemService(NotificationManager.class));

    /** Starts the service the manifest registers for the messaging event, as the system would. */
    private void deliver(Intent event) {
        event.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        // Checks the manifest routing first, so the test fails if this service is not the one the
        // system would start for this action.
        assertEquals(FirebaseMessageReceiver.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.buildService(FirebaseMessageReceiver.class, event).create().startCommand(0, 1);
    }

    @Test
    public void aNotificationMessageIsPostedAndOpensAddPoint() {
        deliver(new Intent().putExtra(FirebaseMessagingService.EXTRA_TITLE, "Bonus")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "10% extra today"));
        assertEquals(1, posted.size());
        Notification n = posted.getAllNotifications().get(0);
        assertEquals("notification_channel", n.getChannelId());
        // The channel must also have been created, not only named on the notification.
        assertTrue(posted.getNotificationChannels().stream().anyMatch(c -> "notification_channel".equals(c.getId())));
        assertEquals("Bonus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("10% extra today", n.extras.getString(Notification.EXTRA_TEXT));
        // The intent saved inside the content PendingIntent names the activity that a tap opens.
        assertEquals(AddPoint.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // Only a custom extra and no title or body, so nothing may be posted.
        deliver(new Intent().putExtra("offer", "weekend"));
        assertEquals(0, posted.size());
    }
}
