package app.view;

import android.content.Context;

public final class ClientFactory implements i5.ValueProvider {
    public final Context context;
    public final AppModule module;

    public ClientFactory(AppModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final Object get() {
        // Every call builds a new DataSettings from the module's key and registered event
        // publisher, with no caching.
        return new n5.DataSettings(context, module.getKey(), (f5.EventPublisher) module.components.get(f5.EventPublisher.class));
    }
}
