/*
 * Immutable per-app, per-origin record of counts, timestamps and time-to-live values. The with
 * methods return new copies that change only the named fields, and every instance passes the long
 * constructor's checks: non-empty appId and origin, and non-negative first, last and created
 * timestamps and count. The trigger timestamp is not checked, so a negative value is accepted.
 */
package app.analytics;

import com.google.android.gms.common.internal.Preconditions;

public final class EventState {
    public final String appId;
    public final long count;
    public final String origin;
    public final Boolean active;
    public final long createdTimestamp;
    public final Long expiredCount;
    public final long firstTimestamp;
    public final long lastTimestamp;
    public final Long previousTimeToLive;
    public final Long timeToLive;
    public final long triggerTimestamp;

    /**
     * Copies every field but the trigger timestamp, which bypasses the non-negative checks.
     */
    public final EventState withTriggerTimestamp(long triggerTimestamp) {
        return new EventState(this.appId, this.origin, this.firstTimestamp, this.lastTimestamp, this.createdTimestamp, triggerTimestamp, this.count, this.expiredCount, this.timeToLive, this.previousTimeToLive, this.active);
    }

    public final EventState withTimeout(Long timeToLive, Long previousTimeToLive, Boolean active) {
        // A false active is stored as null while true and null are kept, e.g. withTimeout(5L, 3L,
        // false) yields a null active.
        Boolean trueOrNull = (active == null || active.booleanValue()) ? active : null;
        return new EventState(this.appId, this.origin, this.firstTimestamp, this.lastTimestamp, this.createdTimestamp, this.triggerTimestamp, this.count, this.expiredCount, timeToLive, previousTimeToLive, trueOrNull);
    }

    public EventState(long triggerTimestamp, String appId, String origin) {
        // Starts all counters and timestamps at zero and the nullable fields at null, so only
        // appId, origin and triggerTimestamp carry data.
        this(appId, origin, 0L, 0L, 0L, triggerTimestamp, 0L, null, null, null, null);
    }

    public EventState(String appId, String origin, long firstTimestamp, long lastTimestamp, long createdTimestamp, long triggerTimestamp, long count, Long expiredCount, Long timeToLive, Long previousTimeToLive, Boolean active) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkArgument(firstTimestamp >= 0);
        Preconditions.checkArgument(lastTimestamp >= 0);
        Preconditions.checkArgument(createdTimestamp >= 0);
        Preconditions.checkArgument(count >= 0);
        this.appId = appId;
        this.origin = origin;
        this.firstTimestamp = firstTimestamp;
        this.lastTimestamp = lastTimestamp;
        this.createdTimestamp = createdTimestamp;
        this.triggerTimestamp = triggerTimestamp;
        this.count = count;
        this.expiredCount = expiredCount;
        this.timeToLive = timeToLive;
        this.previousTimeToLive = previousTimeToLive;
        this.active = active;
    }
}
