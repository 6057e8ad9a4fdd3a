/*
 * Checks the three lookups in a_2, which run a list of header parsers in order. Method a returns
 * an orientation from a stream, b returns an image type from a stream, and c returns an image type
 * from a ByteBuffer. The first parser whose answer is not UNKNOWN (or -1 for orientation) wins,
 * and each parser reads from the start of the input even after an earlier parser has read from it.
 * A stream without mark support still gets this rewinding, and a null input gives UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.*;
import static org.junit.Assert.*;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: Glide's array pool logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    private final ArrayPool pool = new LruArrayPool();
    /**
     * Holds the first byte each parser call reads; if every entry is 7, the input was rewound
     * between parsers.
     */
    private final List<Integer> firstBytes = new ArrayList<>();

    // Records the first byte it reads, reads one more, and answers with the given values.
    private ImageHeaderParser parser(ImageType type, int orientation) {
        return new ImageHeaderParser() {
            public ImageType getType(InputStream is) throws IOException { firstBytes.add(is.read()); is.read(); return type; }
            public ImageType getType(ByteBuffer buffer) { firstBytes.add((int) buffer.get()); buffer.get(); return type; }
            public int getOrientation(InputStream is, ArrayPool p) throws IOException { firstBytes.add(is.read()); is.read(); return orientation; }
            public int getOrientation(ByteBuffer buffer, ArrayPool p) { return orientation; }
        };
    }

    private static InputStream stream() {
        return new ByteArrayInputStream(new byte[] {7, 8});
    }

    @Test
    public void firstKnowingParserAnswersAndEachReadsFromTheStart() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(parser(UNKNOWN, -1), parser(PNG, 6), parser(GIF, 3));
        // Each lookup consults the UNKNOWN parser and then the PNG parser, which answers, so every
        // call records two reads and the GIF parser is never reached. Three calls give six
        // entries, all 7, even though each parser reads two bytes.
        assertEquals(6, a_2.a(parsers, stream(), pool));
        assertEquals(PNG, a_2.b(parsers, stream(), pool));
        assertEquals(PNG, a_2.c(parsers, ByteBuffer.wrap(new byte[] {7, 8})));
        assertEquals(Arrays.asList(7, 7, 7, 7, 7, 7), firstBytes);
    }

    @Test
    public void wrapsAStreamWithoutMarkSupport() throws IOException {
        // Only read() is overridden, so the stream keeps InputStream's default of no mark support.
        InputStream noMark = new InputStream() {
            final InputStream in = stream();
            @Override public int read() throws IOException { return in.read(); }
        };
        // Both parsers answer UNKNOWN, giving -1, yet both saw byte 7 first, so the stream was
        // wrapped in one that can rewind.
        assertEquals(-1, a_2.a(Arrays.asList(parser(UNKNOWN, -1), parser(UNKNOWN, -1)), noMark, pool));
        assertEquals(Arrays.asList(7, 7), firstBytes);
    }

    @Test
    public void unknownForNullOrWhenNoParserKnows() throws IOException {
        List<ImageHeaderParser> parsers = Arrays.asList(parser(UNKNOWN, -1));
        // The parsers here would throw on a null stream or buffer, so getting plain answers shows
        // that a null input returns UNKNOWN or -1 without asking them.
        assertEquals(-1, a_2.a(parsers, null, pool));
        assertEquals(UNKNOWN, a_2.b(parsers, null, pool));
        assertEquals(UNKNOWN, a_2.c(parsers, null));
        assertEquals(UNKNOWN, a_2.b(parsers, stream(), pool));
        assertEquals(UNKNOWN, a_2.c(parsers, ByteBuffer.wrap(new byte[] {7, 8})));
    }
}
