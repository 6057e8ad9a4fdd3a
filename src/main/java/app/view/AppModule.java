package app.view;

import java.util.Map;

/**
 * A module: its key, and the components registered under their types.
 */
public final class AppModule {
    /**
     * Keyed by type; nothing checks that a value is an instance of its key.
     */
    public final Map<Class<?>, Object> components;
    /**
     * Set once in the constructor and only read afterwards.
     */
    private final String key;

    public AppModule(String key, Map<Class<?>, Object> components) {
        this.key = key;
        this.components = components;
    }

    public String getKey() {
        return key;
    }
}
