/*
 * Stands in for the measurement SDK's user property value parcel: a name and its value.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EventValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventValue> CREATOR = new SafeParcelCreator(21);
    public final String name;
    public final String value;

    public EventValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeString(dest, 3, value, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
