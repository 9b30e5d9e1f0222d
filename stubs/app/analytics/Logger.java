/*
 * Stands in for the measurement engine's logger: each level writes the message and its values to
 * android.util.Log.
 */
package app.analytics;

import android.util.Log;

public class Logger {
    public final LevelLogger error = new LevelLogger(this, Log.ERROR, false, false);
    public final LevelLogger warnings = new LevelLogger(this, Log.WARN, false, false);
    public final LevelLogger debug = new LevelLogger(this, Log.DEBUG, false, false);

    public void log(int level, boolean debugEnabled, boolean verbose, String message, Object first, Object second, Object third) {
        StringBuilder text = new StringBuilder(message);
        String separator = ": ";
        for (Object value : new Object[]{first, second, third}) {
            if (value != null) {
                text.append(separator).append(value);
                separator = ", ";
            }
        }
        Log.println(level, "analytics", text.toString());
    }
}
