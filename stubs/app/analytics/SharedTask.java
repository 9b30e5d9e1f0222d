/*
 * Stands in for the measurement SDK's shared task class; kind 6, the only one used, logs an event
 * through the EventLogger's manager.
 */
package app.analytics;

import android.os.Bundle;

public final class SharedTask implements Runnable {
    private final Object owner;
    private final Object appId;
    private final Object name;
    private final Object params;
    private final int kind;

    public SharedTask(Object owner, Object appId, Object name, Object params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
        ((EventLogger) owner).service.logEvent((String) appId, (String) name, (Bundle) params);
    }
}
