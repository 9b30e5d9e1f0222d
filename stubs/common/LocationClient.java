/*
 * Stands in for Play services' client as the location code uses it: the features the connected
 * service offers and its service interface.
 */
package common;

import android.os.IInterface;

import com.google.android.gms.common.Feature;

public interface LocationClient {
    Feature[] getAvailableFeatures();

    IInterface getService();
}
