/*
 * Stands in for the location service's binder proxy.
 */
package geolocation;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.e0_2;

public final class LocationStub extends e0_2 {
    public LocationStub(IBinder remote) {
        super(remote, LocationStub.class.getName());
    }
}
