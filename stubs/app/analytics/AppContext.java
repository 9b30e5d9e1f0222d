/*
 * Stands in for the measurement engine's context: owns the clock, flags, logger and the components,
 * each made and initialized here.
 */
package app.analytics;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppContext {
    public final Context context;
    public final Clock clock = new Clock();
    public final Flags config = new Flags();
    public final Logger logger = new Logger();
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public final ServiceRunner serviceRunner;
    public final EventDispatcher eventDispatcher;
    public final ScreenTracker screenTracker;
    private final MetricsRecorder metricsRecorder = new MetricsRecorder();

    public AppContext(Context context) {
        this.context = context;
        serviceRunner = new ServiceRunner(this);
        serviceRunner.initialize();
        eventDispatcher = new EventDispatcher(this);
        eventDispatcher.initialize();
        screenTracker = new ScreenTracker(this);
        screenTracker.initialize();
    }

    public MetricsRecorder getMetricsRecorder() {
        return metricsRecorder;
    }

    public static void ensureReady(Clock clock) {
        if (clock == null) throw new IllegalStateException("Component not created");
    }

    public static void checkLogger(Logger logger) {
        if (logger == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureInitialized(InitializableBase component) {
        if (component == null) throw new IllegalStateException("Component not created");
        component.checkInitialized();
    }
}
