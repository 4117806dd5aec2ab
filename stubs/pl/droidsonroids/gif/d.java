// Stand-in for android-gif-drawable's GifViewSavedState: a view's saved state, read from a Parcel.
package pl.droidsonroids.gif;

import android.os.Parcel;
import android.view.View;

public final class d extends View.BaseSavedState {
    public d(Parcel parcel) {
        super(parcel);
    }
}
