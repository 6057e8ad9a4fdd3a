package q3;

/** The flags the configuration is made from. */
public class FlagRegistry {

    /**
     * The limit defaults to 1000000; ConfigFlags reads it when loaded.
     */
    public static final FlagValue<Long> limitFlag = new FlagValue<>("limit", 1000000L);
}
