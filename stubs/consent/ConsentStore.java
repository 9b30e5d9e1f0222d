/*
 * Stands in for the measurement engine's consent store, which AppComponents only hands out.
 */
package consent;

public final class ConsentStore {
}
