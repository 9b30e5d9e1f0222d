/*
 * Stands in for Google Play services' fused location client, absent on a Robolectric host. It answers
 * getCurrentLocation from the platform LocationManager's last known location (GPS, then network, then
 * fused provider), null when there is none. Only the member the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The priority is not used: the last known fix is the only source here. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        if (token != null && token.isCancellationRequested()) return Tasks.forCanceled();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"}) {
                try {
                    // The fix is returned however old it is, whereas Play services reuses only a
                    // recent one and otherwise computes a new fix.
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) return Tasks.forResult(location);
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission or no such provider: try the next one
                }
            }
        }
        return Tasks.forResult(null);
    }
}
