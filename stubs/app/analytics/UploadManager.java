/*
 * Stands in for the measurement engine's upload manager: must be initialized before it starts an
 * upload on its manager.
 */
package app.analytics;

public final class UploadManager extends InitializableBase {
    public final MeasurementManager manager;

    public UploadManager(AppContext appContext, MeasurementManager manager) {
        super(appContext);
        this.manager = manager;
    }

    @Override
    public boolean performInit() {
        return false;
    }

    public void verifyState() {
        checkInitialized();
    }
}
