/*
 * Forwards an EventInstance to the owner's MeasurementManager, with taskType choosing the
 * operation, and each branch calls prepare before it. Types 3, 4 and 5 also check the worker
 * thread and readiness and demand a non-empty appId before acting. Type 4 deletes stored events in
 * bounded batches only when DELETE_EVENTS is on, either by age across all app IDs or for this
 * event's app alone, then optionally runs a cleanup. Type 5 performs the handleEvent and
 * processEvent steps of types 0 and 1 in one task with a single prepare.
 */
package app.analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class EventJobTask implements Runnable {
    public EventInstance event;
    public TaskContext owner;
    public final int taskType;

    /**
     * Leaves owner and event null; both must be assigned before run, since every branch reads
     * owner.manager.
     */
    public EventJobTask(int taskType) {
        this.taskType = taskType;
    }

    public EventJobTask(TaskContext taskContext, EventInstance eventInstance, int taskType) {
        this.taskType = taskType;
        this.event = eventInstance;
        this.owner = taskContext;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                TaskContext taskContext = this.owner;
                EventInstance eventInstance = this.event;
                MeasurementManager measurementManager = taskContext.manager;
                measurementManager.prepare();
                measurementManager.handleEvent(eventInstance);
                return;
            case 1:
                TaskContext taskContext2 = this.owner;
                EventInstance eventInstance2 = this.event;
                MeasurementManager measurementManager2 = taskContext2.manager;
                measurementManager2.prepare();
                measurementManager2.processEvent(eventInstance2);
                return;
            case 2:
                TaskContext taskContext3 = this.owner;
                EventInstance eventInstance3 = this.event;
                MeasurementManager measurementManager3 = taskContext3.manager;
                measurementManager3.prepare();
                measurementManager3.submitEvent(eventInstance3);
                return;
            case 3:
                MeasurementManager measurementManager4 = this.owner.manager;
                measurementManager4.prepare();
                EventInstance eventInstance4 = this.event;
                measurementManager4.getScheduler().checkOnWorkerThread();
                measurementManager4.checkReady();
                // Fails fast when the event has an empty or null app ID, before clearEvent runs.
                Preconditions.checkNotEmpty(eventInstance4.appId);
                measurementManager4.clearEvent(eventInstance4);
                return;
            case 4:
                MeasurementManager measurementManager5 = this.owner.manager;
                measurementManager5.prepare();
                EventInstance eventInstance5 = this.event;
                measurementManager5.getScheduler().checkOnWorkerThread();
                measurementManager5.checkReady();
                Preconditions.checkNotNull(eventInstance5);
                String appId = eventInstance5.appId;
                Preconditions.checkNotEmpty(appId);
                // When DELETE_EVENTS is off, this branch ends after its checks without deleting
                // anything.
                if (measurementManager5.getConfig().isEnabled(null, Flags.DELETE_EVENTS)) {
                    if (measurementManager5.getConfig().isEnabled(null, Flags.DELETE_BY_AGE)) {
                        measurementManager5.getClock().getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Caps the number of batches so one run cannot loop without end while
                        // deleteNextBatch keeps returning true.
                        int limit = measurementManager5.getConfig().getInt(null, Flags.DELETE_BATCH_LIMIT);
                        measurementManager5.getConfig();
                        // Cutoff is now minus the maximum age, e.g. now 100,000,000 and age
                        // 86,400,000 give 13,600,000; the batch call gets a null app ID, so it
                        // covers any app.
                        long cutoff = currentTimeMillis - ((Long) Flags.MAX_EVENT_AGE.get(null)).longValue();
                        // delete in batches until none remain or the limit is reached
                        for (int i = 0; i < limit && measurementManager5.deleteNextBatch(null, cutoff); i++) {
                        }
                    } else {
                        measurementManager5.getConfig();
                        // This branch ignores age: it passes this event's app ID with a cutoff of
                        // 0, bounded by its own iteration limit.
                        long iterationLimit = ((Integer) Flags.DELETE_ITERATION_LIMIT.get(null)).intValue();
                        // delete in batches until none remain or the limit is reached
                        for (int i = 0; i < iterationLimit && measurementManager5.deleteNextBatch(appId, 0L); i++) {
                        }
                    }
                    // Cleanup only runs after a deletion pass and only when its own flag is on.
                    if (measurementManager5.getConfig().isEnabled(null, Flags.CLEANUP_AFTER_DELETE)) {
                        measurementManager5.runCleanup();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                MeasurementManager measurementManager6 = this.owner.manager;
                measurementManager6.prepare();
                EventInstance eventInstance6 = this.event;
                measurementManager6.getScheduler().checkOnWorkerThread();
                measurementManager6.checkReady();
                Preconditions.checkNotEmpty(eventInstance6.appId);
                // Handles and then processes the same event, in that order, after a single
                // prepare.
                measurementManager6.handleEvent(eventInstance6);
                measurementManager6.processEvent(eventInstance6);
                return;
            default:
                TaskContext taskContext4 = this.owner;
                EventInstance eventInstance7 = this.event;
                MeasurementManager measurementManager7 = taskContext4.manager;
                measurementManager7.prepare();
                measurementManager7.dispatchEvent(eventInstance7);
                return;
        }
    }
}
