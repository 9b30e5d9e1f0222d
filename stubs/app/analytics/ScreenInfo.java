/*
 * Stands in for the measurement engine's screen record.
 */
package app.analytics;

public final class ScreenInfo {
    public final long timestamp;
    public final String screenClass;
    public final String screenName;

    public ScreenInfo(long timestamp, String screenClass, String screenName) {
        this.timestamp = timestamp;
        this.screenClass = screenClass;
        this.screenName = screenName;
    }
}
