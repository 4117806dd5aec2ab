/*
 * Carries a result code and an optional Intent, writing both to a Parcel and reading them back in
 * the same field order, with a printable form that names the two common codes.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public final Intent data;
    public final int resultCode;

    public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator();

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Reads fields in the order writeToParcel wrote them: the code, then a presence flag, then the
     * Intent only when the flag is nonzero.
     */
    public ActivityResult(Parcel in) {
        resultCode = in.readInt();
        data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // The 0 or 1 flag lets the reader tell a null Intent apart without parsing one.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{");
        sb.append("resultCode=");
        // Codes other than the two named constants print as their number.
        switch (resultCode) {
            case Activity.RESULT_OK:
                sb.append("RESULT_OK");
                break;
            case Activity.RESULT_CANCELED:
                sb.append("RESULT_CANCELED");
                break;
            default:
                sb.append(resultCode);
        }
        sb.append(", data=");
        sb.append(data);
        sb.append('}');
        return sb.toString();
    }
}
