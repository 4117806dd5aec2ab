/*
 * Parcelable creator that rebuilds a TrafficHistory from a parcel and makes typed arrays of it.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrafficHistoryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new TrafficHistory(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new TrafficHistory[size];
    }
}
