// Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging, which
// no served library provides. It keeps the topics the app subscribes to; no push server is
// reached.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Adds the topic to this device's subscriptions. */
    public void subscribeToTopic(String topic) {
        // Returns nothing here; the real method returns a Task.
        topics.add(topic);
    }

    /** The topics subscribed so far, in subscription order. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }
}
