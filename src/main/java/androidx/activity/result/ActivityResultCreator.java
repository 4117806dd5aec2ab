/*
 * Parcelable creator that rebuilds an ActivityResult from a parcel and makes typed arrays of it.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
