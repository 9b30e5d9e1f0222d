package app.analytics;

public final class DeferredAssign implements Runnable {
    public final ScreenTracker owner;
    public final int switching_field;

    public DeferredAssign(ScreenTracker screenTracker, int i) {
        this.switching_field = i;
        this.owner = screenTracker;
    }

    @Override
    public final void run() {
        // Case 0 promotes the pending screen to current; any other value just clears pending.
        switch (this.switching_field) {
            case 0:
                ScreenTracker tracker = this.owner;
                tracker.current = tracker.pending;
                return;
            default:
                this.owner.pending = null;
                return;
        }
    }
}
