package x2;

/** Shared state of the RPC calls. */
public class RpcHelper {

    // Counts the requests made.
    public static int requestCounter;
}
