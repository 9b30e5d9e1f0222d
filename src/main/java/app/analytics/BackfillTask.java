/*
 * Applies a parameter bundle for one app ID to the event store of the owner's MeasurementManager,
 * with taskType choosing between an unconditional path and a flag-gated path. On type 0, an empty
 * bundle clears the stored params; any other bundle is saved and then backfilled. On any other
 * type, clearing needs both flags, saving happens otherwise, and backfill also needs a recent '_f'
 * raw event and no raw events whose names lack a leading underscore. The public fields appId,
 * params and owner must be set before run, because run reads all three without checks.
 */
package app.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class BackfillTask implements Runnable {
    public String appId;
    /**
     * Value 0 selects the unconditional path; every other value takes the flag-gated default
     * branch.
     */
    public final int taskType;
    public Bundle params;
    public TaskContext owner;

    public BackfillTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                TaskContext taskContext = this.owner;
                Bundle bundle = this.params;
                String str = this.appId;
                MeasurementManager measurementManager = taskContext.manager;
                // An empty bundle means clear rather than save, so nothing is backfilled on this
                // path.
                if (bundle.isEmpty()) {
                    MeasurementManager.checkInitialized(measurementManager.eventStore);
                    measurementManager.eventStore.clearParams(str);
                    return;
                }
                MeasurementManager.checkInitialized(measurementManager.eventStore);
                measurementManager.eventStore.saveParams(bundle, str);
                MeasurementManager.checkInitialized(measurementManager.eventStore);
                measurementManager.eventStore.backfillParams(bundle, str);
                return;
            default:
                TaskContext taskContext2 = this.owner;
                Bundle bundle2 = this.params;
                String str2 = this.appId;
                MeasurementManager measurementManager2 = taskContext2.manager;
                boolean clearEnabled = measurementManager2.getConfig().isEnabled(null, Flags.CLEAR_EMPTY_PARAMS);
                boolean backfillEnabled = measurementManager2.getConfig().isEnabled(null, Flags.BACKFILL_PARAMS);
                // All three must hold to clear; an empty bundle with either flag off falls through
                // and is saved as is.
                if (bundle2.isEmpty() && clearEnabled && backfillEnabled) {
                    MeasurementManager.checkInitialized(measurementManager2.eventStore);
                    measurementManager2.eventStore.clearParams(str2);
                    return;
                }
                MeasurementManager.checkInitialized(measurementManager2.eventStore);
                measurementManager2.eventStore.saveParams(bundle2, str2);
                // With backfill disabled, the work ends once the params are saved.
                if (!backfillEnabled) {
                    return;
                }
                MeasurementManager.checkInitialized(measurementManager2.eventStore);
                EventStore eventStore = measurementManager2.eventStore;
                // backfill only when the '_f' event is recent and no other events are stored
                boolean isRecent = false;
                boolean hasOtherEvents = false;
                Cursor cursor = null;
                try {
                    try {
                        cursor = eventStore.getDatabase().rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;", new String[]{str2});
                        // With no '_f' event for this app there is nothing to compare against; the
                        // cursor is closed here because the outer handler only closes it when
                        // something is thrown.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            return;
                        }
                        long firstTimestamp = cursor.getLong(0);
                        ((AppContext) eventStore.app).clock.getClass();
                        // Recent means now is under 15000 ms past the '_f' timestamp: with '_f' at
                        // 1,000,000, a clock of 1,014,999 is recent and 1,015,000 is not.
                        if (System.currentTimeMillis() < firstTimestamp + 15000) {
                            isRecent = true;
                        }
                        // With '!' as the escape, '!_%' matches names starting with a literal
                        // underscore, so NOT LIKE counts only events whose names don't start with
                        // one.
                        hasOtherEvents = eventStore.queryLong("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;", new String[]{str2}, 0L) > 0;
                        cursor.close();
                    } catch (SQLiteException e) {
                        eventStore.getLogger().error.logSingle(e, "Error checking backfill conditions");
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (!isRecent || hasOtherEvents) {
                    return;
                }
                MeasurementManager.checkInitialized(measurementManager2.eventStore);
                measurementManager2.eventStore.backfillParams(bundle2, str2);
                return;
        }
    }
}
