/*
 * Stands in for the SDK's listener of numbered lifecycle events and of resets.
 */
package lifecycle;

public interface LifecycleListener {
    void onEvent(int code, Object payload);

    void onReset();
}
