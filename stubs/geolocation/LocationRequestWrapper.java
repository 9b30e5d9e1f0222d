/*
 * Stands in for the location SDK's request wrapper: carries the request type and the callback
 * binder.
 */
package geolocation;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestWrapper implements Parcelable {
    private final int type;
    private final LocationCallbackStub callback;

    public LocationRequestWrapper(int type, Object unused1, LocationCallbackStub callback, Object unused2, Object unused3) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStrongBinder(callback);
    }
}
