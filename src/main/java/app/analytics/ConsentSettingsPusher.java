/*
 * Pushes consent settings to a remote service on whichever thread runs it. Kind 0 sends storage
 * consent and any other kind sends DMA consent, each built by the client with buildRequest(false).
 * A missing remote or a RemoteException is logged, and the run ends without retrying.
 */
package app.analytics;

import android.os.RemoteException;

public final class ConsentSettingsPusher implements Runnable {
    /**
     * The constructor does not set this. It must be assigned before run(), because run() reads
     * client.remote without a null check on client.
     */
    public ServiceClient service;
    public final int kind;

    public ConsentSettingsPusher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ServiceClient client = this.service;
        switch (this.kind) {
            case 0:
                RemoteService remote = client.remote;
                // With no remote connection, nothing is sent and onRequestSent is not called.
                if (remote == null) {
                    client.getLogger().error.logPlain("Failed to send storage consent settings to service");
                    return;
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        remote.sendStorageConsent(client.buildRequest(false));
                        // Reached only after the send returned normally.
                        client.onRequestSent();
                        return;
                    } catch (RemoteException e) {
                        client.getLogger().error.logSingle(e, "Failed to send storage consent settings to the service");
                        return;
                    }
                }
            default:
                RemoteService dmaRemote = client.remote;
                if (dmaRemote == null) {
                    client.getLogger().error.logPlain("Failed to send Dma consent settings to service");
                    return;
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        dmaRemote.sendDmaConsent(client.buildRequest(false));
                        client.onRequestSent();
                        return;
                    } catch (RemoteException e) {
                        client.getLogger().error.logSingle(e, "Failed to send Dma consent settings to the service");
                        return;
                    }
                }
        }
    }
}
