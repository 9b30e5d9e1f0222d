package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserProperty extends parcels.AbstractSafeParcelable {
	public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new androidx.fragment.app.b_2(18);

	public String appId;

	public String origin;

	public EventValue value;

	public long creationTimestamp;

	public boolean active;

	public String name;

	public final EventEnvelope triggerEvent;

	public long triggerTimestamp;

	public EventEnvelope timedOutEvent;

	public final long timeToLive;

	public final EventEnvelope expiredEvent;

	/**
	 * Shallow copy: the event envelopes and value are shared with the source object, not cloned.
	 */
	public ConditionalUserProperty(ConditionalUserProperty other) {
		common.Preconditions.checkNotNull(other);
		this.appId = other.appId;
		this.origin = other.origin;
		this.value = other.value;
		this.creationTimestamp = other.creationTimestamp;
		this.active = other.active;
		this.name = other.name;
		this.triggerEvent = other.triggerEvent;
		this.triggerTimestamp = other.triggerTimestamp;
		this.timedOutEvent = other.timedOutEvent;
		this.timeToLive = other.timeToLive;
		this.expiredEvent = other.expiredEvent;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The field ids 2 through 12 and their order make up the wire format that CREATOR reads
		// back, so renumbering or reordering a field breaks parcels that are already written.
		int headerPosition = serialization.SafeParcelWriter.beginHeader(dest, 20293);
		serialization.SafeParcelWriter.writeString(dest, 2, this.appId);
		serialization.SafeParcelWriter.writeString(dest, 3, this.origin);
		serialization.SafeParcelWriter.writeParcelable(dest, 4, this.value, flags);
		long longValue = this.creationTimestamp;
		// Fixed-size fields carry an explicit header with their byte length, 8 for a long.
		serialization.SafeParcelWriter.writeFieldHeader(dest, 5, 8);
		dest.writeLong(longValue);
		boolean activeFlag = this.active;
		// The boolean is written as a 4-byte int, 1 for true and 0 for false.
		serialization.SafeParcelWriter.writeFieldHeader(dest, 6, 4);
		dest.writeInt(activeFlag ? 1 : 0);
		serialization.SafeParcelWriter.writeString(dest, 7, this.name);
		serialization.SafeParcelWriter.writeParcelable(dest, 8, this.triggerEvent, flags);
		longValue = this.triggerTimestamp;
		serialization.SafeParcelWriter.writeFieldHeader(dest, 9, 8);
		dest.writeLong(longValue);
		serialization.SafeParcelWriter.writeParcelable(dest, 10, this.timedOutEvent, flags);
		longValue = this.timeToLive;
		serialization.SafeParcelWriter.writeFieldHeader(dest, 11, 8);
		dest.writeLong(longValue);
		serialization.SafeParcelWriter.writeParcelable(dest, 12, this.expiredEvent, flags);
		// Fills in the total length at the position saved by beginHeader, so this call must come
		// after the last field.
		serialization.SafeParcelWriter.finishHeader(dest, headerPosition);
	}

	public ConditionalUserProperty(String appId, String origin, EventValue value, long creationTimestamp, boolean active, String name, EventEnvelope triggerEvent, long triggerTimestamp, EventEnvelope timedOutEvent, long timeToLive, EventEnvelope expiredEvent) {
		this.appId = appId;
		this.origin = origin;
		this.value = value;
		this.creationTimestamp = creationTimestamp;
		this.active = active;
		this.name = name;
		this.triggerEvent = triggerEvent;
		this.triggerTimestamp = triggerTimestamp;
		this.timedOutEvent = timedOutEvent;
		this.timeToLive = timeToLive;
		this.expiredEvent = expiredEvent;
	}
}
