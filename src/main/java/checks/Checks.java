package checks;

public final class Checks {

    /**
     * Refuses an argument for which the condition does not hold.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
