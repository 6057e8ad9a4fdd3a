/*
 * Rebuilds a ParcelableResponse from a parcel made of a header followed by tagged fields. Field
 * ids 1 to 4 fill a string, a binder and two flags, and other ids are skipped. Any field that is
 * absent keeps null or false.
 */
package certificates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        IBinder iBinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // The returned value is the position where this object's data ends, and it bounds the
        // loop.
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 1:
                    // Each reader takes the whole header so it can use that field's size as well
                    // as its id.
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    iBinder = ParcelReader.readBinder(parcel, header);
                    break;
                case 3:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping unknown fields by their header leaves the parcel positioned at the
                    // next field.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // The final position is checked against end once every field has been read.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResponse(str, iBinder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of null slots of the requested size.
        return new ParcelableResponse[size];
    }
}
