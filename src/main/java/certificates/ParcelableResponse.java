/*
 * Holds four values fixed at construction, a string, a binder and two flags, as public final
 * fields that readers take directly and nothing changes later.
 */
package certificates;

import android.os.IBinder;

/**
 * The fields {@link ResponseCreator} reads from a parcel.
 */
public final class ParcelableResponse {

    public final String str;
    public final IBinder iBinder;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ParcelableResponse(String str, IBinder iBinder, boolean firstFlag, boolean secondFlag) {
        this.str = str;
        this.iBinder = iBinder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
