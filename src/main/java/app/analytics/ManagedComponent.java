/*
 * Gives subclasses checked access to shared parts of the AppContext held in o. Each accessor
 * passes its component through AppContext.ensureInitialized before returning it, and q() passes
 * the clock through ensureReady before delegating to the clock's own q().
 */
package app.analytics;

public abstract class ManagedComponent extends EngineComponent {
    public ManagedComponent(AppContext appContext) {
        super(appContext);
    }

    @Override
    public final void q() {
        Clock clock = ((AppContext) this.o).clock;
        AppContext.ensureReady(clock);
        clock.q();
    }

    public final EventDispatcher getEventStore() {
        EventDispatcher dispatcher = ((AppContext) this.o).eventDispatcher;
        AppContext.ensureInitialized(dispatcher);
        return dispatcher;
    }

    public final ScreenTracker getServiceState() {
        ScreenTracker tracker = ((AppContext) this.o).screenTracker;
        AppContext.ensureInitialized(tracker);
        return tracker;
    }

    public final ServiceRunner getConfigStore() {
        ServiceRunner runner = ((AppContext) this.o).serviceRunner;
        AppContext.ensureInitialized(runner);
        return runner;
    }
}
