/*
 * Stands in for the SDK's remote call: accept runs it on a connected client and hands the result to
 * a listener.
 */
package tracking;

public interface Tracker {
    void accept(Object client, Object result);
}
