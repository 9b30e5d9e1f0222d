/*
 * Stands in for the measurement service's remote interface, as far as consent settings go.
 */
package app.analytics;

import android.os.RemoteException;

public interface RemoteService {
    void sendStorageConsent(EventInstance request) throws RemoteException;

    void sendDmaConsent(EventInstance request) throws RemoteException;
}
