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
     * Returns a copy; only the trigger timestamp changes, every other field including the counters
     * is carried over.
     */
    public final EventState withTriggerTimestamp(long j) {
        return new EventState(this.appId, this.origin, this.firstTimestamp, this.lastTimestamp, this.createdTimestamp, j, this.count, this.expiredCount, this.timeToLive, this.previousTimeToLive, this.active);
    }

    /**
     * Replaces the two time-to-live values and the active flag, keeping everything else.
     */
    public final EventState withTimeout(Long l, Long l2, Boolean bool) {
        // An explicit false is stored as null, so the active field only ever holds true or null
        // from this path.
        Boolean bool2 = (bool == null || bool.booleanValue()) ? bool : null;
        return new EventState(this.appId, this.origin, this.firstTimestamp, this.lastTimestamp, this.createdTimestamp, this.triggerTimestamp, this.count, this.expiredCount, l, l2, bool2);
    }

    /**
     * Starts a state with zero timestamps and count and no optional values; only the trigger
     * timestamp is set.
     */
    public EventState(long j, String str, String str2) {
        this(str, str2, 0L, 0L, 0L, j, 0L, null, null, null, null);
    }

    /**
     * First, last and created timestamps and the count must be non-negative; the trigger timestamp
     * is not checked.
     */
    public EventState(String str, String str2, long j, long j2, long j3, long j4, long j5, Long l, Long l2, Long l3, Boolean bool) {
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str2);
        Preconditions.checkArgument(j >= 0);
        Preconditions.checkArgument(j2 >= 0);
        Preconditions.checkArgument(j3 >= 0);
        Preconditions.checkArgument(j5 >= 0);
        this.appId = str;
        this.origin = str2;
        this.firstTimestamp = j;
        this.lastTimestamp = j2;
        this.createdTimestamp = j3;
        this.triggerTimestamp = j4;
        this.count = j5;
        this.expiredCount = l;
        this.timeToLive = l2;
        this.previousTimeToLive = l3;
        this.active = bool;
    }
}
