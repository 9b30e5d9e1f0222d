package app.analytics;

import android.os.Bundle;

public final class KeyedTask implements Runnable {
    public final long timestamp;
    public final Object value;
    public final Object extra;
    public final Object owner;
    public final Object key;
    public final int taskType;

    public KeyedTask(Object obj, Object obj2, Object obj3, Object obj4, long j, int i) {
        this.taskType = i;
        this.key = obj2;
        this.value = obj3;
        this.extra = obj4;
        this.timestamp = j;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                KeyedTask keyedTask = this;
                String str = (String) keyedTask.value;
                MeasurementManager measurementManager = ((TaskContext) keyedTask.owner).manager;
                String str2 = (String) keyedTask.key;
                // A null key only updates the app id, and only if none is set or it matches.
                if (str2 == null) {
                    measurementManager.getScheduler().checkOnWorkerThread();
                    String str3 = measurementManager.screenAppId;
                    if (str3 == null || str3.equals(str)) {
                        measurementManager.screenAppId = str;
                        // Screen info is cleared whenever the app id is accepted in this path.
                        measurementManager.screenInfo = null;
                        return;
                    }
                    return;
                }
                String str4 = (String) keyedTask.extra;
                long j = keyedTask.timestamp;
                ScreenInfo screenInfo = new ScreenInfo(j, str4, str2);
                measurementManager.getScheduler().checkOnWorkerThread();
                String str5 = measurementManager.screenAppId;
                // This comparison result is unused; the app id and screen info are replaced
                // regardless.
                if (str5 != null) {
                    str5.equals(str);
                }
                measurementManager.screenAppId = str;
                measurementManager.screenInfo = screenInfo;
                return;
            case 1:
                KeyedTask keyedTask2 = this;
                ((EventDispatcher) keyedTask2.owner).setProperty(keyedTask2.timestamp, keyedTask2.extra, (String) keyedTask2.key, (String) keyedTask2.value);
                return;
            default:
                Bundle bundle = (Bundle) this.key;
                ScreenInfo screenInfo2 = (ScreenInfo) this.value;
                ScreenInfo screenInfo3 = (ScreenInfo) this.extra;
                ScreenTracker screenTracker = (ScreenTracker) this.owner;
                // Screen name and class are removed from the caller's bundle before building
                // screen_view params.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                Bundle screenParams = screenTracker.getUtils().buildEventParams("screen_view", bundle, null, false);
                // Tracking here always passes true and the built params.
                screenTracker.trackScreen(screenInfo2, screenInfo3, this.timestamp, true, screenParams);
                return;
        }
    }
}
