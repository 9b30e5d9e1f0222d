/*
 * Stands in for the measurement engine's manager: owns the event store, works on the context's
 * worker, must be prepared before it is ready, and keeps in log, in order, the work it was handed.
 */
package app.analytics;

import android.content.ContentValues;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MeasurementManager {
    public AppContext appContext;
    public final EventStore eventStore;
    public String screenAppId;
    public ScreenInfo screenInfo;
    public final List<String> log = new ArrayList<>();
    private boolean prepared;

    public MeasurementManager(AppContext appContext) {
        this.appContext = appContext;
        eventStore = new EventStore(appContext);
        eventStore.initialize();
    }

    public static void checkInitialized(InitializableBase component) {
        AppContext.ensureInitialized(component);
    }

    public Flags getConfig() {
        return appContext.config;
    }

    public Clock getClock() {
        return appContext.clock;
    }

    public ServiceRunner getScheduler() {
        return appContext.serviceRunner;
    }

    public ServiceRunner getTaskQueue() {
        return appContext.serviceRunner;
    }

    public void prepare() {
        prepared = true;
    }

    public void checkReady() {
        if (!prepared) throw new IllegalStateException("Manager not prepared");
    }

    public void handleEvent(EventInstance event) {
        log.add("handle " + event.appId);
    }

    public void processEvent(EventInstance event) {
        log.add("process " + event.appId);
    }

    public void submitEvent(EventInstance event) {
        log.add("submit " + event.appId);
    }

    public void clearEvent(EventInstance event) {
        log.add("clear " + event.appId);
    }

    public void dispatchEvent(EventInstance event) {
        log.add("dispatch " + event.appId);
    }

    /** Deletes the app's oldest raw event, or with no app the oldest one stored before the cutoff; false when none was left. */
    public boolean deleteNextBatch(String appId, long cutoff) {
        String where = appId == null ? "timestamp<?" : "app_id=?";
        String[] args = {appId == null ? String.valueOf(cutoff) : appId};
        return eventStore.getDatabase().delete("raw_events",
                "rowid in (select rowid from raw_events where " + where + " order by timestamp limit 1)", args) > 0;
    }

    public void runCleanup() {
        log.add("cleanup");
    }

    public void startUpload() {
        log.add("upload");
    }

    public void onResult(String appId, int status, Throwable error, byte[] response, Map headers) {
        log.add("result " + appId + " " + status);
    }

    /** Stores the event as a raw event of the app, stamped now. */
    public void logEvent(String appId, String name, Bundle params) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", name);
        values.put("timestamp", getClock().q());
        values.put("params", EventStore.toBytes(params));
        eventStore.getDatabase().insert("raw_events", null, values);
    }
}
