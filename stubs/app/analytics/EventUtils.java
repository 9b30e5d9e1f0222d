/*
 * Stands in for the measurement engine's event helpers: an event's params are a copy of the given
 * ones without null values.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;

public final class EventUtils {
    public Bundle buildEventParams(String eventName, Bundle params, List<String> allowedKeys, boolean fromApp) {
        Bundle built = new Bundle(params);
        for (String key : params.keySet()) {
            if (params.get(key) == null) built.remove(key);
        }
        return built;
    }
}
