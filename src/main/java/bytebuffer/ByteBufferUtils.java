package bytebuffer;

import java.nio.ByteBuffer;

/**
 * Helpers for byte buffers.
 */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    /** Moves the buffer back to its start, so the next reader reads it whole. */
    public static void reset(ByteBuffer buffer) {
        // Only the position moves: the limit stays, and a mark set past 0 is dropped.
        buffer.position(0);
    }
}
