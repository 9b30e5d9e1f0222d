/*
 * Stands in for the measurement engine's delayed task: execute() is the work a subclass does when
 * its delay ends.
 */
package app.analytics;

public abstract class BaseTask {
    public final AppComponents components;

    public BaseTask(AppComponents components) {
        this.components = components;
    }

    public abstract void execute();
}
