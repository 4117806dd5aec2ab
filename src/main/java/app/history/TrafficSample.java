/*
 * Immutable received and sent byte counts with a millisecond timestamp, parcelled as three longs
 * through the shared creator with kind 0.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

/** Represents a single traffic measurement at a given time. */
public final class TrafficSample implements Parcelable {
    public static final Parcelable.Creator<TrafficSample> CREATOR = new SwitchingParcelCreator(0);
    public final long rxBytes;
    public final long timeMillis;
    public final long txBytes;

    public TrafficSample(long rxBytes, long txBytes, long timeMillis) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.timeMillis = timeMillis;
    }

    /**
     * Reads the time first, then rx and tx, matching writeToParcel's order rather than the
     * constructor's argument order; changing either side alone would scramble the fields.
     */
    public TrafficSample(Parcel parcel) {
        timeMillis = parcel.readLong();
        rxBytes = parcel.readLong();
        txBytes = parcel.readLong();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(timeMillis);
        parcel.writeLong(rxBytes);
        parcel.writeLong(txBytes);
    }
}
