/*
 * Stands in for the measurement engine's config flags: each flag holds its default until set()
 * replaces it; null app ids read the global value.
 */
package app.analytics;

public final class Flags {
    public static final Flag CLEAR_EMPTY_PARAMS = new Flag(false), BACKFILL_PARAMS = new Flag(false),
            SKIP_FLAG_UPDATE = new Flag(false), DELETE_EVENTS = new Flag(false), DELETE_BY_AGE = new Flag(false),
            CLEANUP_AFTER_DELETE = new Flag(false), DELETE_BATCH_LIMIT = new Flag(0), DELETE_ITERATION_LIMIT = new Flag(0),
            MAX_EVENT_AGE = new Flag(0L);

    public boolean isEnabled(String appId, Flag flag) {
        return (Boolean) flag.get(appId);
    }

    public int getInt(String appId, Flag flag) {
        return (Integer) flag.get(appId);
    }

    public static final class Flag {
        private volatile Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object get(String appId) {
            return value;
        }

        public void set(Object value) {
            this.value = value;
        }
    }
}
