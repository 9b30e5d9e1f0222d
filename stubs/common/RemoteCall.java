/*
 * Stands in for the SDK's remote call: accept runs it on a connected client and hands the result to
 * a listener.
 */
package common;

public interface RemoteCall {
    void accept(Object client, Object result);
}
