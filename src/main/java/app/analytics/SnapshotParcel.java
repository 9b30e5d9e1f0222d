/*
 * Parcelable holding a name, timestamp and code, written as safe-parcel fields 1, 2 and 3 between
 * an object header and its finish call.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SnapshotParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SnapshotParcel> CREATOR = new SafeParcelCreator(22);
    public final String name;
    public final long timestamp;
    public final int code;

    public SnapshotParcel(int code, String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The false argument omits a null name from the parcel instead of writing a null marker.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeLong(parcel, 2, this.timestamp);
        SafeParcelWriter.writeInt(parcel, 3, this.code);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
