/*
 * Stands in for the common type of the engine components a SequencedTask works on.
 */
package app.analytics;

public interface Callback {
}
