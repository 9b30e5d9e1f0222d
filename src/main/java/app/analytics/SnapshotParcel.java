package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.b_2;
import m3.a_2;

/* loaded from: classes.dex */
public final class SnapshotParcel extends a_2 {
    public static final Parcelable.Creator<SnapshotParcel> CREATOR = new b_2(22);
    public final String name;
    public final long timestamp;
    public final int code;

    /**
     * Argument order is code, name, timestamp, which differs from field order.
     */
    public SnapshotParcel(int i, String str, long j) {
        this.name = str;
        this.timestamp = j;
        this.code = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Header is opened first and closed last so the written length covers all fields.
        int header = r3.a_2.I(parcel, 20293);
        r3.a_2.E(parcel, 1, this.name);
        // Fields 2 and 3 declare their sizes, 8 bytes for the long and 4 for the int.
        r3.a_2.K(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        r3.a_2.K(parcel, 3, 4);
        parcel.writeInt(this.code);
        r3.a_2.J(parcel, header);
    }
}
