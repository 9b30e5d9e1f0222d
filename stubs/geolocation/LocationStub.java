/*
 * Stands in for the location service's binder proxy.
 */
package geolocation;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class LocationStub extends BaseProxy {
    public LocationStub(IBinder remote) {
        super(remote, LocationStub.class.getName());
    }
}
