// Stand-in for android-gif-drawable's GifViewSavedState: a view's saved state, read from a Parcel.
package pl.droidsonroids.gif;

import android.os.Parcel;
import android.view.View;

public final class GifViewSavedState extends View.BaseSavedState {
    public GifViewSavedState(Parcel parcel) {
        super(parcel);
    }
}
