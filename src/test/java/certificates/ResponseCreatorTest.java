/*
 * Checks that ResponseCreator reads a parcel laid out as a sized object with sized, numbered
 * fields. The helpers write each header as either an id with 0xFFFF in the high half followed by a
 * separate size, or a single int with the size in its high 16 bits. The reader must fill the known
 * fields, skip a field whose id it does not know, and stop exactly at the object's end. A parcel
 * shorter than its declared size must be refused.
 */
package certificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseCreatorTest {

    /** Writes a header with the size to follow; returns where the content starts. */
    private static int begin(Parcel p, int id) {
        // Writes the header int, then a size of 0 as a placeholder that end later fills in.
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /**
     * Measures the content from start to the current position, writes that length into the
     * placeholder 4 bytes before start, and returns to the end so writing can continue.
     */
    private static void end(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    private static Parcel written() {
        Parcel p = Parcel.obtain();
        int object = begin(p, 0);
        int field = begin(p, 1);
        p.writeString("com.example.caller");
        end(p, field);
        field = begin(p, 2);
        p.writeStrongBinder(new Binder());
        end(p, field);
        // Field 77 holds a long and a string; the reader can pass over it only by using its size.
        field = begin(p, 77);  // unknown to the reader
        p.writeLong(123456789L);
        p.writeString("ignored");
        end(p, field);
        // These are short headers: (4 << 16) | 4 means size 4 for id 4, and its value 1 becomes
        // secondFlag true; id 3 with value 0 becomes firstFlag false.
        p.writeInt((4 << 16) | 4);  // size in the header itself
        p.writeInt(1);
        p.writeInt((4 << 16) | 3);
        p.writeInt(0);
        end(p, object);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void readsEveryFieldAndSkipsUnknown() {
        Parcel p = written();
        ParcelableResponse r = (ParcelableResponse) new ResponseCreator().createFromParcel(p);
        assertEquals("com.example.caller", r.str);
        assertNotNull(r.iBinder);
        assertFalse(r.firstFlag);
        assertTrue(r.secondFlag);
        // Reaching exactly the data size shows that the reader consumed the whole object, the
        // skipped field included.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(3, new ResponseCreator().newArray(3).length);
    }

    @Test
    public void parcelEndingEarlyRefused() {
        Parcel p = written();
        // Dropping the last 4 bytes leaves the declared object size pointing past the data, which
        // makes the reader throw BadParcelableException.
        p.setDataSize(p.dataSize() - 4);
        assertThrows(BadParcelableException.class, () -> new ResponseCreator().createFromParcel(p));
    }
}
