/*
 * Binds a Logger to a fixed level and two flags; each method forwards one message with up to three
 * arguments, passing null for the unused slots.
 */
package app.analytics;

public final class LevelLogger {
    public final boolean debugEnabled;
    public final Logger logger;
    public final int level;
    public final boolean verbose;

    public LevelLogger(Logger logger, int level, boolean debugEnabled, boolean verbose) {
        this.logger = logger;
        this.level = level;
        this.debugEnabled = debugEnabled;
        this.verbose = verbose;
    }

    public final void logPair(Object first, Object second, String message) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, message, first, second, null);
    }

    public final void logSingle(Object value, String message) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, message, value, null, null);
    }

    public final void logPlain(String message) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, message, null, null, null);
    }

    /**
     * Unlike the other methods, the message comes first in this parameter list.
     */
    public final void logTriple(String message, Object first, Object second, Object third) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, message, first, second, third);
    }
}
