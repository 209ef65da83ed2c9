/*
 * Creates MessagingService under Robolectric and feeds it one notification-style RemoteMessage
 * built from a Bundle. It then checks, through the shadow NotificationManager, that exactly one
 * notification was posted carrying that message's title and body.
 */
package com.zallevex.fish_manager.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void pushMessagePostsItsTitleAndBody() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // A notification message as the messaging host hands it over.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Feeding time");
        message.putString("gcm.n.body", "Pond 2 is due for its evening feed.");

        // The callback is called directly, not through the messaging host, so its handling is done
        // by the time the next line checks it.
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count of 1 also fails if the service posts more than one notification for a single
        // message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Feeding time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pond 2 is due for its evening feed.", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
