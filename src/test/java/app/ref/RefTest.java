/*
 * Plain JUnit tests for the formatting of TaggedValue and for the release rules of the
 * TimedReleaser thread.
 */
package app.ref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RefTest {
    @Test
    public void taggedValueFormatsKindZeroOnly() {
        // Kind 0 prints the text in braces followed by the flag, and null prints as "null". Any
        // other kind falls back to Object's class-name-at-hash form.
        assertEquals("{abc}true", new TaggedValue(0, "abc", true).toString());
        assertEquals("{null}false", new TaggedValue(0, null, false).toString());
        TaggedValue other = new TaggedValue(1, "abc", true);
        assertEquals(TaggedValue.class.getName() + "@" + Integer.toHexString(other.hashCode()), other.toString());
    }

    @Test
    public void timedReleaserReleasesOnTimeoutOrInterruptOnly() throws Exception {
        AtomicInteger releases = new AtomicInteger();
        Releasable owner = releases::incrementAndGet;
        TimedReleaser timedOut = new TimedReleaser(owner, 20);
        timedOut.join();
        assertTrue(timedOut.released);
        assertEquals(1, releases.get());

        TimedReleaser counted = new TimedReleaser(owner, 10_000);
        counted.latch.countDown();
        counted.join();
        assertFalse(counted.released);

        TimedReleaser interrupted = new TimedReleaser(owner, 10_000);
        interrupted.interrupt();
        interrupted.join();
        assertTrue(interrupted.released);
        assertEquals(2, releases.get());
    }
}
