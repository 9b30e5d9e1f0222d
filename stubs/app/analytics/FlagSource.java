/*
 * Stands in for the measurement engine's reader of one flag.
 */
package app.analytics;

public interface FlagSource {
    Object getFlagValue();
}
