/*
 * Rebuilds a ParcelMessage from a Parcel and makes typed ParcelMessage arrays, as the
 * Parcelable.Creator contract requires.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator of the message Parcelable. */
final class MessageParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelMessage(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelMessage[size];
    }
}
