// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

/** A message with no fields: nothing is written to or read from the parcel. */
public final class ParcelMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MessageParcelCreator();

    ParcelMessage(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
