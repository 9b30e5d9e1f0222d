/*
 * Stands in for the owner a TimedReleaser releases.
 */
package app.ref;

public interface Releasable {
    void release();
}
