/*
 * Stands in for the measurement engine's preference store: one named SharedPreferences file of the
 * app.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    private final Context context;
    private final String name;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
