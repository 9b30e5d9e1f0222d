/*
 * Stands in for the measurement engine's dispatcher: keeps the current entity and, in order, in
 * log, the work it was handed.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EventDispatcher extends InitializableBase implements Callback {
    public UserEntity entity;
    public final List<Object> log = new ArrayList<>();

    public EventDispatcher(AppContext appContext) {
        super(appContext);
    }

    @Override
    public boolean performInit() {
        return false;
    }

    public void setEntity(UserEntity entity) {
        this.entity = entity;
    }

    public static void dispatch(EventDispatcher dispatcher, UserEntity entity, long timestamp, boolean deferred, boolean flag) {
        dispatcher.log.add(Arrays.asList("dispatch", entity, timestamp, deferred, flag));
    }

    public static void notifyChanged(EventDispatcher dispatcher, UserEntity entity, UserEntity previous) {
        dispatcher.log.add(Arrays.asList("changed", entity, previous));
    }

    public void updateFlag(boolean value, long timestamp) {
        log.add(Arrays.asList("flag", value, timestamp));
    }

    public void setProperty(long timestamp, Object value, String origin, String name) {
        log.add(Arrays.asList("property", timestamp, value, origin, name));
    }
}
