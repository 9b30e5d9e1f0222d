/*
 * Stands in for the location SDK's last-location request: its values are written to the service in
 * order.
 */
package requests;

import android.os.Parcel;
import android.os.Parcelable;

public final class LastLocationRequest implements Parcelable {
    private final long maxAgeMs;
    private final int granularity;
    private final boolean bypass;
    private final String tag;

    public LastLocationRequest(long maxAgeMs, int granularity, boolean bypass, String tag) {
        this.maxAgeMs = maxAgeMs;
        this.granularity = granularity;
        this.bypass = bypass;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxAgeMs);
        dest.writeInt(granularity);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeString(tag);
    }
}
