/*
 * Turns each incoming push message into one local notification: onMessageReceived joins the data
 * payload into one text line and hands it to generateNormalNotification, which builds and posts
 * it. The manager and builder are created on first use and then reused, so each message overwrites
 * the builder properties set here. Because the id never changes, a new message replaces the
 * notification already shown, and tapping it opens SplashScreen.
 */
package com.cyletia.menphotoeditor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Used both as the notification id and as the PendingIntent request code, so each post
     * replaces the previous notification and FLAG_UPDATE_CURRENT refreshes the same pending
     * intent.
     */
    int notificationId = 1;
    /**
     * Acts as channel id, channel name and description; the builder is created with this same
     * string, so on API 26 and later the notification lands in the channel made below.
     */
    String channelName = "Photo Audio Album";

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;


    private void generateNormalNotification(Context context, String msg) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(context, channelName);
            }

            // Create a BigPictureStyle object
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_MAX);
                notificationChannel.setDescription(channelName);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                // Timings in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.mipmap.ic_launcher : R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getString(R.string.app_name));
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentText(msg);
            notificationBuilder.setAutoCancel(true);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(defaultSoundUri);

            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            // NEW_TASK lets an activity start from a non-activity context; CLEAR_TOP with
            // SINGLE_TOP reuses a SplashScreen already on top instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        try {
            Map<String, String> data = remoteMessage.getData();

            generateNormalNotification(this, TextUtils.join(" ", data.values()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
