/*
 * Supplies, on each get() call, a new n5.DataSettings built from the context, the module's key and
 * the Publisher looked up in the module's components.
 */
package app.view;

import android.content.Context;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

public final class ClientFactory implements Provider {
    public final Context context;
    public final AppModule module;

    public ClientFactory(AppModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public final Object get() {
        return new n5.DataSettings(context, module.getKey(), (Publisher) module.components.get(Publisher.class));
    }
}
