/*
 * Stands in for the measurement SDK's event parcel: name, params, origin and timestamp.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EventEnvelope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventEnvelope> CREATOR = new SafeParcelCreator(19);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventEnvelope(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeParcelable(dest, 3, params, flags, false);
        SafeParcelWriter.writeString(dest, 4, origin, false);
        SafeParcelWriter.writeLong(dest, 5, timestamp);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
