/*
 * Runnable whose taskType is fixed by the constructor used. Type 0 sets an EventDispatcher's
 * current user entity, dispatches with false and the stored flag, then reports the change to
 * second. Type 1 passes the new and previous ScreenInfo to ScreenTracker.trackScreen with null
 * params. DeferredCheckTask and KeyedTask use the same targets but differ in the flag and params
 * they pass.
 */
package app.analytics;

public final class SequencedTask implements Runnable {
    /**
     * Both constructors store their dispatcher or tracker here as a Callback, and run casts it
     * back by taskType.
     */
    public final Callback owner;
    public final Object target;
    public final long timestamp;
    public final boolean flag;
    public final Object second;
    public final int taskType;

    public SequencedTask(EventDispatcher eventDispatcher, UserEntity userEntity, long timestamp, boolean flag, UserEntity second) {
        this.taskType = 0;
        this.target = userEntity;
        this.timestamp = timestamp;
        this.flag = flag;
        this.second = second;
        this.owner = eventDispatcher;
    }

    public SequencedTask(ScreenTracker screenTracker, ScreenInfo screenInfo, ScreenInfo second, long timestamp, boolean flag) {
        this.taskType = 1;
        this.target = screenInfo;
        this.second = second;
        this.timestamp = timestamp;
        this.flag = flag;
        this.owner = screenTracker;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                EventDispatcher eventDispatcher = (EventDispatcher) this.owner;
                UserEntity userEntity = (UserEntity) this.target;
                eventDispatcher.setEntity(userEntity);
                EventDispatcher.dispatch(eventDispatcher, userEntity, this.timestamp, false, this.flag);
                EventDispatcher.notifyChanged(eventDispatcher, userEntity, (UserEntity) this.second);
                return;
            default:
                ScreenTracker screenTracker = (ScreenTracker) this.owner;
                ScreenInfo screenInfo = (ScreenInfo) this.target;
                ScreenInfo previousScreen = (ScreenInfo) this.second;
                // Passes null params, whereas KeyedTask supplies built screen_view params and
                // always passes true.
                screenTracker.trackScreen(screenInfo, previousScreen, this.timestamp, this.flag, null);
                return;
        }
    }
}
