/*
 * Each construction increments the shared context's component count. initialize() marks the
 * component and increments the initialized count only when performInit() returns false.
 */
package app.analytics;

public abstract class InitializableBase extends EngineComponent {
    public boolean initialized;

    public abstract boolean performInit();

    public InitializableBase(AppContext appContext) {
        super(appContext);
        ((AppContext) this.o).componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        // When performInit() returned true, initialized stays false, so initialize() may run
        // again.
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!performInit()) {
            ((AppContext) this.o).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
