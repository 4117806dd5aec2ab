/*
 * Shared Parcelable creator whose kind field picks the type it builds: kind 0 yields TrafficSample
 * objects and arrays, and any other kind yields GifViewSavedState ones.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;
import pl.droidsonroids.gif.GifViewSavedState;

/** Switching CREATOR */
public final class SwitchingParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, so one creator instance always builds the same type;
     * TrafficSample.CREATOR passes 0.
     */
    public final int kind;

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return new TrafficSample(parcel);
            default:
                return new GifViewSavedState(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new TrafficSample[size];
            default:
                return new GifViewSavedState[size];
        }
    }

    public SwitchingParcelCreator(int kind) {
        this.kind = kind;
    }
}
