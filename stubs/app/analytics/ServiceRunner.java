/*
 * Stands in for the measurement engine's worker: runs posted work in order on one thread and checks
 * that callers are on it.
 */
package app.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceRunner extends InitializableBase {
    private volatile Thread thread;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread created = new Thread(task, "analytics-worker");
        created.setDaemon(true);
        thread = created;
        return created;
    });

    public ServiceRunner(AppContext appContext) {
        super(appContext);
    }

    @Override
    public boolean performInit() {
        return false;
    }

    public Future<?> post(Runnable task) {
        return worker.submit(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) throw new IllegalStateException("Call expected from worker thread");
    }
}
