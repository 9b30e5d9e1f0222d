/*
 * BaseTask that acts on target according to taskType: 0 treats it as an UploadJob, reports with
 * the current elapsed real time and records a metric; any other value treats it as an
 * UploadManager and starts an upload. The constructor caller must pair the target class with the
 * type, otherwise the cast in execute throws ClassCastException.
 */
package app.analytics;

import android.os.SystemClock;

public final class DelayedAction extends BaseTask {
    public final Object target;
    public final int taskType;

    public DelayedAction(Object target, AppComponents appComponents, int taskType) {
        super(appComponents);
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.taskType) {
            case 0:
                UploadJob uploadJob = (UploadJob) this.target;
                ServiceRunner serviceRunner = uploadJob.runner;
                // Confirms the worker thread before the report and metric run.
                serviceRunner.checkOnWorkerThread();
                AppContext appContext = (AppContext) serviceRunner.app;
                appContext.clock.getClass();
                uploadJob.report(false, false, SystemClock.elapsedRealtime());
                MetricsRecorder metricsRecorder = appContext.getMetricsRecorder();
                appContext.clock.getClass();
                // Elapsed real time is read again here, so this value can be later than the one
                // passed to report.
                metricsRecorder.record(SystemClock.elapsedRealtime());
                return;
            default:
                UploadManager uploadManager = (UploadManager) this.target;
                uploadManager.verifyState();
                uploadManager.getLogger().debug.logPlain("Starting upload from DelayedRunnable");
                uploadManager.manager.startUpload();
                return;
        }
    }
}
