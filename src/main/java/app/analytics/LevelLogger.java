package app.analytics;

public final class LevelLogger {
    public final boolean debugEnabled;
    public final Logger logger;
    public final int level;
    public final boolean verbose;

    public LevelLogger(Logger logger, int i, boolean z, boolean z2) {
        this.logger = logger;
        this.level = i;
        this.debugEnabled = z;
        this.verbose = z2;
    }

    /**
     * All four helpers pass this logger's level and both switches unchanged; unused argument slots
     * are null.
     */
    public final void logPair(Object obj, Object obj2, String str) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, str, obj, obj2, null);
    }

    public final void logSingle(Object obj, String str) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, str, obj, null, null);
    }

    public final void logPlain(String str) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, str, null, null, null);
    }

    /**
     * The only variant that forwards three values; the message comes first here, unlike the
     * others.
     */
    public final void logTriple(String str, Object obj, Object obj2, Object obj3) {
        this.logger.log(this.level, this.debugEnabled, this.verbose, str, obj, obj2, obj3);
    }
}
