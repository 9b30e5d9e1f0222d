package app.analytics;

import java.util.Map;

public final class EventEntry {
    public Map params;
    public final String name;
    public final int code;

    /**
     * Without a map, params stays null until set, so readers must handle a null map.
     */
    public EventEntry(String str, int i) {
        this.name = str;
        this.code = i;
    }

    public EventEntry(String str, Map map, int i) {
        this.name = str;
        this.params = map;
        this.code = i;
    }
}
