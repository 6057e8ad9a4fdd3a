// Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging.
// Like the real service it is started with the action com.google.firebase.MESSAGING_EVENT: a
// started intent becomes a RemoteMessage (notification title and body from the extras
// "gcm.notification.title" / "gcm.notification.body"; none for a data-only message) and is handed
// to onMessageReceived; an intent with the extra "token" goes to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String EXTRA_TITLE = "gcm.notification.title";
    public static final String EXTRA_BODY = "gcm.notification.body";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs the callbacks here on the calling thread; the real service runs
            // onMessageReceived on a background thread.
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Delivers one messaging event intent to this service's callbacks. */
    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String token = extras.getString(EXTRA_TOKEN);
        if (token != null) {
            onNewToken(token);
            return;
        }
        String title = extras.getString(EXTRA_TITLE);
        String body = extras.getString(EXTRA_BODY);
        RemoteMessage.Notification notification =
                (title != null || body != null) ? new RemoteMessage.Notification(title, body) : null;
        onMessageReceived(new RemoteMessage(notification));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
