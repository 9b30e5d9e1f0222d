/*
 * Round-trips the analytics Parcelable models through a Parcel and checks that every field
 * survives, including null ones. It also checks copy behaviour, defaults, read-only iteration and
 * argument checks on these models.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    /**
     * The read position must go back to 0 after writing, or the creator would start reading at the
     * end of the data. The parcel is recycled once it has been read.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    private static EventParams params(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return new EventParams(bundle);
    }

    /**
     * Every field comes back, nested envelopes and their params included. A null timedOutEvent
     * stays null.
     */
    @Test
    public void conditionalUserPropertyRoundTripsEveryField() {
        EventEnvelope trigger = new EventEnvelope("_trg", params("a", "1"), "app", 11);
        ConditionalUserProperty sent = new ConditionalUserProperty("id", "app", new EventValue("level", "3"), 5L, true, "lvl",
                trigger, 7L, null, 9L, new EventEnvelope("_exp", params("b", "2"), "auto", 12));
        ConditionalUserProperty read = roundTrip(sent, ConditionalUserProperty.CREATOR);
        assertEquals(Arrays.asList("id", "app", 5L, true, "lvl", 7L, 9L),
                Arrays.asList(read.appId, read.origin, read.creationTimestamp, read.active, read.name, read.triggerTimestamp, read.timeToLive));
        assertEquals("level=3", read.value.name + "=" + read.value.value);
        assertEquals(Arrays.asList("_trg", "app", 11L, "1"),
                Arrays.asList(read.triggerEvent.name, read.triggerEvent.origin, read.triggerEvent.timestamp, read.triggerEvent.params.params.getString("a")));
        assertNull(read.timedOutEvent);
        assertEquals("2", read.expiredEvent.params.params.getString("b"));
        // The copy constructor shares the envelopes.
        assertSame(sent.triggerEvent, new ConditionalUserProperty(sent).triggerEvent);
        // A null source makes the copy constructor throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new ConditionalUserProperty((ConditionalUserProperty) null));
    }

    @Test
    public void snapshotAndParamsRoundTrip() {
        // getValue and getCurrency read the bundle's "value" and "currency" entries once they have
        // come back through the parcel.
        SnapshotParcel snapshot = roundTrip(new SnapshotParcel(4, "snap", 99L), SnapshotParcel.CREATOR);
        assertEquals(Arrays.asList(4, "snap", 99L), Arrays.asList(snapshot.code, snapshot.name, snapshot.timestamp));
        Bundle bundle = new Bundle();
        bundle.putDouble("value", 2.5);
        bundle.putString("currency", "EUR");
        EventParams read = roundTrip(new EventParams(bundle), EventParams.CREATOR);
        assertEquals(2.5, read.getValue(), 0);
        assertEquals("EUR", read.getCurrency());
    }

    @Test
    public void eventParamsDefaultsCopiesAndReadOnlyKeys() {
        // With no entries, getValue falls back to 0.0 and getCurrency to null.
        EventParams empty = new EventParams(new Bundle());
        assertEquals(0.0, empty.getValue(), 0);
        assertNull(empty.getCurrency());
        EventParams one = params("k", "v");
        // copyBundle returns a separate bundle, so the "x" added here does not appear among the
        // params' keys.
        one.copyBundle().putString("x", "y");
        Iterator keys = one.iterator();
        assertEquals("k", keys.next());
        assertEquals(false, keys.hasNext());
        assertThrows(UnsupportedOperationException.class, keys::remove);
        // StringIterator casts each element of its delegate to String, so an Integer throws
        // ClassCastException.
        StringIterator strings = new StringIterator();
        strings.delegate = Arrays.asList((Object) 1).iterator();
        assertThrows(ClassCastException.class, strings::next);
    }

    @Test
    public void eventRecordCopiesParamsBothWays() {
        EventEnvelope envelope = new EventEnvelope("ev", params("k", "v"), "app", 3);
        EventRecord record = EventRecord.fromEnvelope(envelope);
        record.params.putString("k", "changed");
        assertEquals("v", envelope.params.params.getString("k"));
        EventEnvelope back = record.toEnvelope();
        record.params.putString("k", "again");
        assertEquals(Arrays.asList("ev", "app", 3L, "changed"),
                Arrays.asList(back.name, back.origin, back.timestamp, back.params.params.getString("k")));
        assertEquals("origin=app,name=ev,params=" + record.params, record.toString());
    }

    @Test
    public void eventStateChecksAndCopies() {
        EventState state = new EventState(8L, "app", "auto");
        assertEquals(8L, state.triggerTimestamp);
        EventState moved = new EventState("app", "auto", 1, 2, 3, 4, 5, 6L, 7L, 8L, true).withTriggerTimestamp(40);
        assertEquals(Arrays.asList(1L, 2L, 3L, 40L, 5L, 6L), Arrays.asList(moved.firstTimestamp, moved.lastTimestamp,
                moved.createdTimestamp, moved.triggerTimestamp, moved.count, moved.expiredCount));
        EventState off = moved.withTimeout(10L, 11L, false);
        assertEquals(Arrays.asList(10L, 11L, null), Arrays.asList(off.timeToLive, off.previousTimeToLive, off.active));
        assertEquals(true, moved.withTimeout(null, null, true).active);
        assertThrows(IllegalArgumentException.class, () -> new EventState("app", "auto", -1, 0, 0, 0, 0, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> new EventState("app", "auto", 0, 0, 0, 0, -1, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> new EventState(0L, "", "auto"));
    }
}
