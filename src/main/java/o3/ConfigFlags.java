package o3;

import java.util.concurrent.atomic.AtomicReference;

import q3.FlagRegistry;

/** The configuration values in force; holder has the current set, made from the flag defaults. */
public class ConfigFlags {

    /**
     * Made when the class loads, from the limit flag's default of 1000000.
     */
    public static final AtomicReference<ConfigFlags> holder = new AtomicReference<>(new ConfigFlags(FlagRegistry.limitFlag.get()));

    private final long limit;

    public ConfigFlags(long limit) {
        this.limit = limit;
    }

    public long getLimit() {
        return limit;
    }
}
