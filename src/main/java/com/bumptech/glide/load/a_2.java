package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import bytebuffer.ByteBufferUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/** Static helpers that run a list of {@link com.bumptech.glide.load.ImageHeaderParser}s over image data. */
public final class a_2 {

    /**
     * Returns the first orientation any parser finds, or -1 if none finds one.
     *
     * @param parsers     The parsers to ask, in order.
     * @param is          The stream to read from. It is wrapped if it does not support mark, and it is reset
     *                    after each parser.
     * @param byteArrayPool The pool used when the stream has to be wrapped.
     * @return The orientation, or -1 if none was found.
     * @throws java.io.IOException if reading or resetting the stream fails
     */
    public static int a(
            List<ImageHeaderParser> parsers,
            InputStream is,
            ArrayPool byteArrayPool)
            throws IOException {
        // A null stream is reported as no orientation (-1) rather than an error, and no parser is
        // asked.
        if (is == null) {
            return -1;
        }

        // Every parser gets the stream from its start through mark/reset, so a stream without mark
        // support is first wrapped in a buffered one drawn from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark far enough ahead that every parser can return to the start of the stream.
        is.mark(5 * 1024 * 1024);

        // Parsers run in list order and the first result other than -1 wins, so later parsers are
        // never asked. An empty list gives -1. The mark covers 5 * 1024 * 1024 = 5,242,880 bytes,
        // and InputStream allows reset to fail once a parser reads past that.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result;
            try {
                // The reset runs even if getOrientation throws, but the exception still propagates
                // and the remaining parsers are skipped.
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Whatever the result, reset the stream so the next parser reads from the beginning.
                is.reset();
            }

            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * Returns the {@link ImageType} of the image from a stream.
     *
     * @param parsers       The parsers to ask, in order.
     * @param byteArrayPool The pool used when the stream has to be wrapped.
     * @return The type the first parser found, or {@link ImageType#UNKNOWN} if none found one.
     */
    public static ImageType b(
            List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // As with orientation, a null stream gives UNKNOWN without asking any parser.
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark far enough ahead that every parser can return to the start of the stream.
        is.mark(5 * 1024 * 1024);
        int parserCount = parsers.size();
        for (int i = 0; i < parserCount; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageType result;
            try {
                // This asks getType on the stream, so the pool is used only for wrapping here.
                result = parser.getType(is);
            } finally {
                // Whatever the result, reset the stream so the next parser reads from the beginning.
                is.reset();
            }

            // The first type other than UNKNOWN wins. An empty list, or one where every parser
            // answers UNKNOWN, gives UNKNOWN.
            if (result != ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageType.UNKNOWN;
    }

    /**
     * Returns the {@link ImageType} of the image from a buffer.
     *
     * @param parsers The parsers to ask, in order.
     * @param buffer  The buffer used to read the type.
     * @return The type the first parser found, or {@link ImageType#UNKNOWN} if none found one.
     * @throws java.io.IOException if a parser fails reading
     */
    public static ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer)
            throws IOException {
        // No mark is set on a buffer. ByteBufferUtils.reset runs after each parser instead.
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }

        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageType type;
            try {
                type = parser.getType(buffer);
            } finally {
                // This is in finally so it also runs when getType throws. The exception then
                // propagates and later parsers are not tried.
                ByteBufferUtils.reset(buffer);
            }

            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageType.UNKNOWN;
    }
}
