/*
 * Watchdog thread that starts itself on construction and calls release() on its owner unless latch
 * is counted down within timeoutMs. The latch is public, and nothing in this class counts it down.
 */
package app.ref;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Releases the owner when the latch is not counted down within the timeout, or when interrupted.
public final class TimedReleaser extends Thread {
    public final WeakReference ownerRef;
    public final long timeoutMs;
    public final CountDownLatch latch;
    public boolean released;

    public TimedReleaser(Releasable owner, long timeout) {
        // Held weakly so the watchdog never keeps the owner alive; if the owner has been
        // collected, no release happens.
        this.ownerRef = new WeakReference<>(owner);
        this.timeoutMs = timeout;
        this.latch = new CountDownLatch(1);
        this.released = false;
        // Started last, after every field is assigned, so run() sees them all.
        start();
    }

    @Override
    public final void run() {
        WeakReference ref = this.ownerRef;
        try {
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                Releasable owner = (Releasable) ref.get();
                if (owner != null) {
                    owner.release();
                    this.released = true;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting is handled the same way as a timeout.
            Releasable owner = (Releasable) ref.get();
            if (owner != null) {
                owner.release();
                this.released = true;
            }
        }
    }
}
