package n5;

import android.content.Context;

import com.google.firebase.events.Publisher;

/**
 * Settings kept under a module's key, with the publisher that announces their changes.
 */
public final class DataSettings {
    /**
     * All three are fixed at construction; a different key needs a new instance.
     */
    public final Context context;
    public final String key;
    public final Publisher publisher;

    public DataSettings(Context context, String key, Publisher publisher) {
        this.context = context;
        this.key = key;
        this.publisher = publisher;
    }
}
