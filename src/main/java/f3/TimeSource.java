package f3;

/** Tells the current time in milliseconds. */
public interface TimeSource {

    /**
     * Milliseconds; the zero point is up to the implementation.
     */
    long getTime();
}
