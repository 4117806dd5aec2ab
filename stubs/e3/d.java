// Stand-in for an R8-merged Parcelable.Creator; kind 29 makes app.history.TrafficHistory.
package e3;

import android.os.Parcel;
import android.os.Parcelable;

import app.history.TrafficHistory;

public final class d implements Parcelable.Creator {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new TrafficHistory(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new TrafficHistory[size];
    }
}
