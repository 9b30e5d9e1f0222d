/*
 * Caches one long preference: the first getValue() reads it from SharedPreferences, falling back
 * to defaultValue, and later calls return the cached copy.
 */
package app.analytics;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class LongPref {
    public final PreferenceStore prefs;
    public final String key;
    public final long defaultValue;
    public long cachedValue;
    public boolean loaded;

    public LongPref(PreferenceStore store, String key, long defaultValue) {
        this.prefs = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.prefs.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor edit = this.prefs.getPreferences().edit();
        edit.putLong(this.key, value);
        edit.apply();
        // loaded is not set here, so a set before any get makes the next getValue() reread the
        // preference. apply() has already updated the in-memory preferences, so that reread
        // returns this value.
        this.cachedValue = value;
    }
}
