/*
 * Mutable counterpart of EventEnvelope that copies in both directions: fromEnvelope takes a copy
 * of the envelope's params, and toEnvelope wraps a new Bundle, so edits on either side don't reach
 * the other.
 */
package app.analytics;

import android.os.Bundle;

public final class EventRecord {
    public String name;
    public String origin;
    public Bundle params;
    public long timestamp;

    public static EventRecord fromEnvelope(EventEnvelope eventEnvelope) {
        String name = eventEnvelope.name;
        String origin = eventEnvelope.origin;
        Bundle bundle = eventEnvelope.params.copyBundle();
        long timestamp = eventEnvelope.timestamp;
        EventRecord eventRecord = new EventRecord();
        eventRecord.name = name;
        eventRecord.origin = origin;
        eventRecord.params = bundle;
        eventRecord.timestamp = timestamp;
        return eventRecord;
    }

    public final EventEnvelope toEnvelope() {
        return new EventEnvelope(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        // Lists origin, name and params, but not timestamp.
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + this.params;
    }
}
