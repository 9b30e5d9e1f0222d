/*
 * Holds an event's name and integer code plus an optional parameter map, which the two-argument
 * constructor leaves null until params is assigned.
 */
package app.analytics;

import java.util.Map;

public final class EventEntry {
    public Map params;
    public final String name;
    public final int code;

    public EventEntry(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public EventEntry(String name, Map map, int code) {
        this.name = name;
        this.params = map;
        this.code = code;
    }
}
