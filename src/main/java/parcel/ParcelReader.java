package parcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads an object written as a header followed by fields. Every header is an int whose low 16 bits
 * hold the id and whose high 16 bits hold the size in bytes of what follows; a size of 0xFFFF means
 * the size follows as the next int.
 */
public final class ParcelReader {

    /**
     * Reads the size part of a header.
     */
    private static int readSize(Parcel parcel, int header) {
        // Example: header 0x00080003 has id 3 and size 8. When the high bits are 0xFFFF, the size
        // is read from the next int instead.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >>> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * Reads the object header and returns the data position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // Taken after the size is read, so an extended size int is not counted in the object's
        // size.
        int start = parcel.dataPosition();
        int end = start + size;
        // Refuses a negative size, or one that runs past the written data.
        if (size < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Object of size " + size + " at " + start + " runs past the parcel's end " + parcel.dataSize());
        }
        return end;
    }

    /**
     * Reads a string field; an empty field is null.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // An empty field is not read; the position already sits at its end.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumps to the end the header gives, passing any padding after the string.
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * Reads a binder field; an empty field is null.
     */
    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * Reads a boolean field, held as one int.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size != 4) {
            throw new BadParcelableException("Boolean field of size " + size);
        }
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }

    /**
     * Skips a field this reader does not know.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Refuses an object whose fields did not end exactly where its header said.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + " but its fields end at " + parcel.dataPosition());
        }
    }
}
