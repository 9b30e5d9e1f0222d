/*
 * Stands in for the measurement engine's supplier of one config value.
 */
package app.analytics;

public interface ValueSource {
    Object get();
}
