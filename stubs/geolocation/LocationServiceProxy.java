/*
 * Stands in for the location service's binder proxy.
 */
package geolocation;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class LocationServiceProxy extends BaseProxy {
    public LocationServiceProxy(IBinder remote) {
        // The descriptor sent is this class name, not the location service's interface name.
        super(remote, LocationServiceProxy.class.getName());
    }
}
