/*
 * Holds one conditional user property record (app id, origin, value, timestamps, an active flag, a
 * name and three event envelopes) and writes it as a safe parcel. Instances come from the full
 * constructor, which assigns each argument as given, or from the copy constructor, which takes
 * another instance's field values. writeToParcel emits every field under its own numeric id
 * between an opening object header and its closing length.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConditionalUserProperty extends AbstractSafeParcelable {
	/**
	 * Parcelable requires this public static CREATOR field in order to rebuild instances from a
	 * parcel.
	 */
	public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new SafeParcelCreator(18);

	public String appId;

	public String origin;

	public EventValue value;

	public long creationTimestamp;

	public boolean active;

	public String name;

	/**
	 * Final, like timeToLive and expiredEvent, so these three are set once by a constructor while
	 * the other fields can be reassigned later.
	 */
	public final EventEnvelope triggerEvent;

	public long triggerTimestamp;

	public EventEnvelope timedOutEvent;

	public final long timeToLive;

	public final EventEnvelope expiredEvent;

	public ConditionalUserProperty(ConditionalUserProperty other) {
		// Throws before any field is copied when other is null. Object fields such as value and
		// the envelopes are assigned by reference, so both instances share them.
		Preconditions.checkNotNull(other);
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
		int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
		// Each write tags its value with an id from 2 to 12, and a reader locates fields by these
		// ids. The false flag means a null string or parcelable is left out instead of being
		// written as a null marker.
		SafeParcelWriter.writeString(dest, 2, this.appId, false);
		SafeParcelWriter.writeString(dest, 3, this.origin, false);
		SafeParcelWriter.writeParcelable(dest, 4, this.value, flags, false);
		long longValue = this.creationTimestamp;
		SafeParcelWriter.writeLong(dest, 5, longValue);
		boolean activeFlag = this.active;
		SafeParcelWriter.writeBoolean(dest, 6, activeFlag);
		SafeParcelWriter.writeString(dest, 7, this.name, false);
		SafeParcelWriter.writeParcelable(dest, 8, this.triggerEvent, flags, false);
		longValue = this.triggerTimestamp;
		SafeParcelWriter.writeLong(dest, 9, longValue);
		SafeParcelWriter.writeParcelable(dest, 10, this.timedOutEvent, flags, false);
		longValue = this.timeToLive;
		SafeParcelWriter.writeLong(dest, 11, longValue);
		SafeParcelWriter.writeParcelable(dest, 12, this.expiredEvent, flags, false);
		// Fills in the total length at the position saved by beginObjectHeader, so this call must come
		// after the last field.
		SafeParcelWriter.finishObjectHeader(dest, headerPosition);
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
