/*
 * Stands in for the location SDK's listener: receives one location, or null when there is none.
 */
package listeners;

import android.location.Location;

public interface LocationListener {
    void onLocation(Location location);
}
