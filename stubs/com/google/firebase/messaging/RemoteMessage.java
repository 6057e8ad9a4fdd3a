// Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging: a push
// message with its optional notification part (title and body).
package com.google.firebase.messaging;

public class RemoteMessage {

    /**
     * Holds no data map, unlike the real message.
     */
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
