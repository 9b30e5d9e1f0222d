/*
 * Receives an app ID's completion result: status, error, response bytes and headers.
 */
package app.analytics;

import java.util.Map;

public interface ResultCallback {
    void onComplete(String appId, int status, Throwable error, byte[] response, Map headers);
}
