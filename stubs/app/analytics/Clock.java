/*
 * Stands in for the measurement engine's clock: q() reads the wall time in milliseconds.
 */
package app.analytics;

public final class Clock {
    public long q() {
        return System.currentTimeMillis();
    }
}
