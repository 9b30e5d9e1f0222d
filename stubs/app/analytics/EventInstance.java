/*
 * Stands in for the measurement SDK's app metadata that event work is done for; only the app id is
 * read.
 */
package app.analytics;

public final class EventInstance {
    public final String appId;

    public EventInstance(String appId) {
        this.appId = appId;
    }
}
