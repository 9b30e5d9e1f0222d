/*
 * Stands in for the measurement engine's task owner, which gives tasks its manager.
 */
package app.analytics;

public final class TaskContext {
    public final MeasurementManager manager;

    public TaskContext(MeasurementManager manager) {
        this.manager = manager;
    }
}
