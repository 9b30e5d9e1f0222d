package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.b_2;
import m3.a_2;

import java.util.Iterator;

/* loaded from: classes.dex */
public final class EventParams extends a_2 implements Iterable {
    public static final Parcelable.Creator<EventParams> CREATOR = new b_2(20);
    public final Bundle params;

    public EventParams(Bundle bundle) {
        this.params = bundle;
    }

    /**
     * A missing "value" key yields 0.0, never null.
     */
    public final Double getValue() {
        return Double.valueOf(this.params.getDouble("value"));
    }

    public final Bundle copyBundle() {
        return new Bundle(this.params);
    }

    public final String getCurrency() {
        // Returns null when no currency is stored.
        return this.params.getString("currency");
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        StringIterator stringIterator = new StringIterator();
        // The iterator walks the live key set and refuses removal.
        stringIterator.delegate = this.params.keySet().iterator();
        return stringIterator;
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = r3.a_2.I(parcel, 20293);
        // Writes a copy of the bundle as field 2.
        r3.a_2.B(parcel, 2, copyBundle());
        r3.a_2.J(parcel, header);
    }
}
