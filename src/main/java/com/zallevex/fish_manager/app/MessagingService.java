/*
 * Turns each incoming push message into a system notification, using the message's notification
 * title and body, the default notification sound and the launcher icon. The notification channel
 * is created right before posting, so nothing has to set it up elsewhere.
 */
package com.zallevex.fish_manager.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zallevex.fish_manager.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The id falls in 0 to 59999, so separate messages normally show as separate
        // notifications. If two messages draw the same id, the later one replaces the earlier.
        int notificationId = new Random().nextInt(60000);

        String channelId = "messages";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // requireNonNull throws if getNotification() returns null, so the next line can call it
        // without a check.
        builder.setContentTitle(Objects.requireNonNull(remoteMessage.getNotification()).getTitle());
        builder.setContentText(remoteMessage.getNotification().getBody());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setStyle(new NotificationCompat.BigTextStyle());

        // Default notification sound
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        builder.setSmallIcon(R.drawable.ic_launcher);

        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) (getSystemService(Context.NOTIFICATION_SERVICE));
        // Channels exist only from API 26. On those versions the builder's channel id must match
        // this channel or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
