/*
 * Stands in for the measurement engine's data layer, which AppComponents only hands out.
 */
package data;

public final class DataLayer {
}
