/*
 * Applies a user entity change through EventDispatcher: it makes first the current entity, updates
 * a flag with timestamp unless SKIP_FLAG_UPDATE is enabled, dispatches with previousTimestamp and
 * true plus the stored flag, then reports the change from first to second. It differs from
 * SequencedTask type 0, which skips the flag update and dispatches with false.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.c7_2;

public final class DeferredCheckTask implements Runnable {
    public final EventDispatcher service;
    public final UserEntity first;
    public final UserEntity second;
    public final long timestamp;
    public final long previousTimestamp;
    public final boolean flag;

    public DeferredCheckTask(EventDispatcher service, UserEntity first, long timestamp, long previousTimestamp, boolean flag, UserEntity second) {
        this.first = first;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.flag = flag;
        this.second = second;
        this.service = service;
    }

    @Override
    public final void run() {
        EventDispatcher service = this.service;
        UserEntity first = this.first;
        service.setEntity(first);
        c7_2.a();
        // With SKIP_FLAG_UPDATE enabled only the flag update is skipped; dispatch and notification
        // still run.
        if (!((AppContext) service.app).config.isEnabled(null, Flags.SKIP_FLAG_UPDATE)) {
            service.updateFlag(false, this.timestamp);
        }
        EventDispatcher.dispatch(service, first, this.previousTimestamp, true, this.flag);
        EventDispatcher.notifyChanged(service, first, this.second);
    }
}
