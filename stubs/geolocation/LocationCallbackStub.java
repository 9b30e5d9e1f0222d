/*
 * Stands in for the location SDK's callback binder: a call on it carries a location, or none, for
 * the listener.
 */
package geolocation;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

import listeners.LocationListener;

public final class LocationCallbackStub extends Binder {
    private final LocationListener listener;

    public LocationCallbackStub(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every code, Binder's own included, is read as a location and reported handled; Binder
        // itself answers its own codes.
        listener.onLocation(ParcelUtils.readParcelable(data, Location.CREATOR));
        return true;
    }
}
