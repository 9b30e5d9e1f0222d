/*
 * Runnable acting on a ScreenTracker: kind 0 copies pending into current, and any other kind
 * clears pending.
 */
package app.analytics;

public final class DeferredAssign implements Runnable {
    public final ScreenTracker owner;
    public final int kind;

    public DeferredAssign(ScreenTracker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScreenTracker tracker = this.owner;
                // Pending is not cleared here, so both fields then hold the same value.
                tracker.current = tracker.pending;
                return;
            default:
                this.owner.pending = null;
                return;
        }
    }
}
