/*
 * Stands in for the measurement engine's entity that the dispatcher tracks; only its identity is
 * used.
 */
package app.analytics;

public final class UserEntity {
}
