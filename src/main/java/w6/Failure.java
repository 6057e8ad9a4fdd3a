package w6;

/** A failed result: holds the exception it failed with. */
public final class Failure {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
