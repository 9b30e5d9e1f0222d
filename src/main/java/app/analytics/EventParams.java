/*
 * Parcelable wrapper around a Bundle of event parameters. Getters read the "value" and "currency"
 * keys, iteration yields the bundle's keys through StringIterator, and parceling writes a fresh
 * copy of the bundle as safe-parcel field 2.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

public final class EventParams extends AbstractSafeParcelable implements Iterable {
    public static final Parcelable.Creator<EventParams> CREATOR = new SafeParcelCreator(20);
    public final Bundle params;

    public EventParams(Bundle bundle) {
        this.params = bundle;
    }

    public final Double getValue() {
        // Bundle.getDouble returns 0.0 for a missing key, so this never returns null and a value
        // of 0 is indistinguishable from none.
        return Double.valueOf(this.params.getDouble("value"));
    }

    public final Bundle copyBundle() {
        // Returns a shallow copy, so adding or removing keys on the result leaves params
        // unchanged.
        return new Bundle(this.params);
    }

    public final String getCurrency() {
        return this.params.getString("currency");
    }

    @Override
    public final Iterator iterator() {
        StringIterator stringIterator = new StringIterator();
        // Iterates the live key set, and StringIterator rejects remove, so callers can read but
        // not delete keys this way.
        stringIterator.delegate = this.params.keySet().iterator();
        return stringIterator;
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, copyBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
