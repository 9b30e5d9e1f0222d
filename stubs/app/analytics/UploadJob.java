/*
 * Stands in for the measurement engine's upload job: runs on the worker and keeps when it last
 * reported.
 */
package app.analytics;

public final class UploadJob {
    public final ServiceRunner runner;
    public long reportedAt = -1;

    public UploadJob(ServiceRunner runner) {
        this.runner = runner;
    }

    public void report(boolean force, boolean background, long elapsedRealtime) {
        reportedAt = elapsedRealtime;
    }
}
