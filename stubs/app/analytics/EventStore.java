/*
 * Stands in for the measurement engine's store: an in-memory SQLite database with the raw events
 * and each app's default event params.
 */
package app.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;

public final class EventStore extends InitializableBase {
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public EventStore(AppContext appContext) {
        super(appContext);
        database.execSQL("create table raw_events (app_id text, name text, timestamp integer, params blob)");
        database.execSQL("create table default_params (app_id text primary key, params blob)");
    }

    @Override
    public boolean performInit() {
        return false;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public long queryLong(String sql, String[] args, long defaultValue) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : defaultValue;
        }
    }

    public void saveParams(Bundle params, String appId) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("params", toBytes(params));
        database.insertWithOnConflict("default_params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearParams(String appId) {
        database.delete("default_params", "app_id=?", new String[]{appId});
    }

    /** Gives the app's stored '_f' events the default params. */
    public void backfillParams(Bundle params, String appId) {
        ContentValues values = new ContentValues();
        values.put("params", toBytes(params));
        database.update("raw_events", values, "app_id=? and name=?", new String[]{appId, "_f"});
    }

    static byte[] toBytes(Bundle params) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(params);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
