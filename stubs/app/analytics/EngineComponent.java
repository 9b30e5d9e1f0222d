/*
 * Stands in for the measurement engine's component base: holds the owning context (read as o and as
 * app) and hands out its logger.
 */
package app.analytics;

public abstract class EngineComponent {
    public final Object o;
    public final AppContext app;

    public EngineComponent(AppContext appContext) {
        this.o = appContext;
        this.app = appContext;
    }

    /** Hook run before a component's work; nothing by default. */
    public void q() {
    }

    public Logger getLogger() {
        AppContext.checkLogger(app.logger);
        return app.logger;
    }
}
