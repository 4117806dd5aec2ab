// The Parcelable.Creator of androidx's ActivityResult; its caller passes the creator's case number, 5.
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;

public final class a_2 implements Parcelable.Creator {
    public a_2(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
