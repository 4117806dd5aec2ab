// The Parcelable.Creator of app.history.TrafficHistory; its caller passes the creator's case number, 29.
package e3;

import android.os.Parcel;
import android.os.Parcelable;

import app.history.TrafficHistory;

public final class d implements Parcelable.Creator {
    public d(int kind) {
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
