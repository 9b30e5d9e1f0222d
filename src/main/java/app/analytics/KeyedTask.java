/*
 * General Runnable whose four Object slots are cast by taskType. Type 0 updates the owning
 * MeasurementManager's screen state, with value as the app ID, key as the screen name and extra as
 * the screen class. Type 1 hands the timestamp, extra, key and value to
 * EventDispatcher.setProperty in that order. Other types track a screen view through
 * ScreenTracker, reading key as a Bundle and value and extra as ScreenInfo.
 */
package app.analytics;

import android.os.Bundle;

public final class KeyedTask implements Runnable {
    public final long timestamp;
    public final Object value;
    public final Object extra;
    public final Object owner;
    public final Object key;
    public final int taskType;

    public KeyedTask(Object owner, Object key, Object value, Object extra, long timestamp, int taskType) {
        this.taskType = taskType;
        this.key = key;
        this.value = value;
        this.extra = extra;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                String appId = (String) this.value;
                MeasurementManager measurementManager = ((TaskContext) this.owner).manager;
                String screenName = (String) this.key;
                // A null screen name clears screenInfo only when no app ID is recorded or it
                // matches; for a different app nothing changes.
                if (screenName == null) {
                    measurementManager.getScheduler().checkOnWorkerThread();
                    String currentAppId = measurementManager.screenAppId;
                    if (currentAppId == null || currentAppId.equals(appId)) {
                        measurementManager.screenAppId = appId;
                        measurementManager.screenInfo = null;
                        return;
                    }
                    return;
                }
                String screenClass = (String) this.extra;
                ScreenInfo screenInfo = new ScreenInfo(this.timestamp, screenClass, screenName);
                measurementManager.getScheduler().checkOnWorkerThread();
                String previousAppId = measurementManager.screenAppId;
                if (previousAppId != null) {
                    previousAppId.equals(appId);
                }
                // A non-null screen name replaces both app ID and screen info whatever was
                // recorded before.
                measurementManager.screenAppId = appId;
                measurementManager.screenInfo = screenInfo;
                return;
            case 1:
                ((EventDispatcher) this.owner).setProperty(this.timestamp, this.extra, (String) this.key, (String) this.value);
                return;
            default:
                Bundle bundle = (Bundle) this.key;
                ScreenInfo screen = (ScreenInfo) this.value;
                ScreenInfo previousScreen = (ScreenInfo) this.extra;
                ScreenTracker screenTracker = (ScreenTracker) this.owner;
                // Removes these keys from the caller's bundle in place before building the
                // "screen_view" parameters.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                Bundle screenParams = screenTracker.getUtils().buildEventParams("screen_view", bundle, null, false);
                screenTracker.trackScreen(screen, previousScreen, this.timestamp, true, screenParams);
                return;
        }
    }
}
