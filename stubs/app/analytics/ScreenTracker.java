/*
 * Stands in for the measurement engine's screen tracker: holds the current and pending screens and
 * keeps, in order, the screens it tracked.
 */
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScreenTracker extends InitializableBase implements Callback {
    public ScreenInfo current;
    public ScreenInfo pending;
    public final List<Object> log = new ArrayList<>();
    private final EventUtils utils = new EventUtils();

    public ScreenTracker(AppContext appContext) {
        super(appContext);
    }

    @Override
    public boolean performInit() {
        return false;
    }

    public EventUtils getUtils() {
        return utils;
    }

    public void trackScreen(ScreenInfo screen, ScreenInfo previous, long timestamp, boolean flag, Bundle params) {
        log.add(Arrays.asList(screen, previous, timestamp, flag, params));
    }
}
