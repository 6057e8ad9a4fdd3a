package n5;

import android.content.Context;

import f5.EventPublisher;

/**
 * Settings kept under a module's key, with the publisher that announces their changes.
 */
public final class DataSettings {
    public final Context context;
    public final String key;
    public final EventPublisher publisher;

    public DataSettings(Context context, String key, EventPublisher publisher) {
        this.context = context;
        this.key = key;
        this.publisher = publisher;
    }
}
