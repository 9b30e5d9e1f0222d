/*
 * Stands in for the measurement engine's metrics recorder: keeps the last time recorded.
 */
package app.analytics;

public final class MetricsRecorder {
    public long lastRecorded = -1;

    public void record(long elapsedRealtime) {
        lastRecorded = elapsedRealtime;
    }
}
