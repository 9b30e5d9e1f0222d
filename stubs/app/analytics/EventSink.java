/*
 * Stands in for the measurement engine's event sink.
 */
package app.analytics;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String appId, String name, Bundle params);
}
