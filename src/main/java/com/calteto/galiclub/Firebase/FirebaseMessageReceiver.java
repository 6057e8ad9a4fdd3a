/*
 * Turns incoming Firebase Cloud Messaging notification payloads into system notifications that
 * open AddPoint when tapped. onMessageReceived passes the title and body to showNotification,
 * which builds the notification, creates its channel on Android 8.0 and later, and posts it.
 * onNewToken only logs the new token.
 */
package com.calteto.galiclub.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.calteto.galiclub.AddPoint;
import com.calteto.galiclub.R;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part and are ignored here; a null title or body
        // still passes through.
        if(remoteMessage.getNotification() != null){
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("tagsdata","Refreshed token: "+token);
    }

    public void showNotification(String title, String body){
        Intent intent = new Intent(this, AddPoint.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require an explicit mutability flag. Because the request code is 0
        // and the intent is equal, later calls get back the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"notification_channel");
        builder.setSmallIcon(R.drawable.applogoround);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        // The pattern reads as wait, buzz, pause, buzz, pause, each 1000 ms. From Android 8.0 the
        // channel's settings govern vibration instead.
        long[] vibrationPattern = {1000,1000,1000,1000,1000};
        builder.setVibrate(vibrationPattern);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // This channel id must match the builder's. Re-creating an existing channel does not
        // change its importance.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("notification_channel","web_app", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // The millisecond clock cut to an int gives each post its own ID, so notifications stack
        // instead of replacing each other.
        manager.notify((int)System.currentTimeMillis(),builder.build());
    }

}
