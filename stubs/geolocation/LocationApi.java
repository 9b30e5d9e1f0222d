/*
 * Stands in for the fused location client's connection: the features the service offered and a
 * proxy to its binder.
 */
package geolocation;

import android.os.IBinder;

import com.google.android.gms.common.Feature;

import common.LocationClient;

public final class LocationApi implements LocationClient {
    private final Feature[] features;
    private final IBinder binder;

    public LocationApi(Feature[] features, IBinder binder) {
        this.features = features;
        this.binder = binder;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return features;
    }

    @Override
    public LocationServiceProxy getService() {
        return new LocationServiceProxy(binder);
    }
}
