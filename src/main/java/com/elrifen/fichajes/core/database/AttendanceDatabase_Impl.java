/*
 * Room implementation of AttendanceDatabase with a single table, fichajes, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the table and its indexes on first
 * open and validates the on-disk schema against the expected columns and indexes. Its onOpen
 * stores the handle and starts invalidation tracking before user callbacks run. clearAllTables
 * empties the table inside a transaction, and fichajeDao lazily creates one shared FichajeDao_Impl
 * bound to this database. No auto-migrations or auto-migration specs are declared.
 */
package com.elrifen.fichajes.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.elrifen.fichajes.core.database.dao.FichajeDao;
import com.elrifen.fichajes.core.database.dao.FichajeDao_Impl;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class AttendanceDatabase_Impl extends AttendanceDatabase {
    // Volatile so the unsynchronized read in fichajeDao sees a DAO fully published by another
    // thread's synchronized block.
    private volatile FichajeDao _fichajeDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so both maps stay empty and only fichajes is tracked for
        // change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fichajes");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread (unless main-thread queries were allowed), since the
        // DELETE and VACUUM below run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a Room transaction, so it either removes every row or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `fichajes`");
            super.setTransactionSuccessful();
        } finally {
            // In finally so a failing DELETE still closes the transaction; without
            // setTransactionSuccessful it rolls back.
            super.endTransaction();
            // A full WAL checkpoint moves deleted pages into the main file before VACUUM compacts
            // it; the returned cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open, for example when this was called from within another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; the two hash strings passed after the delegate
        // are what RoomOpenHelper checks against room_master_table when it opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Inserts that omit device_type, ip, location, json_data or is_synced get
                // 'mobile', empty strings or 0 from these defaults.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fichajes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `employee_id` INTEGER NOT NULL, `device_type` TEXT NOT NULL DEFAULT 'mobile', `att_type` TEXT NOT NULL, `ip` TEXT NOT NULL DEFAULT '', `location` TEXT NOT NULL DEFAULT '', `json_data` TEXT NOT NULL DEFAULT '', `date_created` TEXT NOT NULL, `is_synced` INTEGER NOT NULL DEFAULT 0)");
                // Index on is_synced so filtering rows by sync state needs no full table scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_fichajes_is_synced` ON `fichajes` (`is_synced`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_fichajes_employee_id_date_created` ON `fichajes` (`employee_id`, `date_created`)");
                // Unique across employee_id, att_type and date_created: inserting a second row
                // with the same three values violates this constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fichajes_employee_id_att_type_date_created` ON `fichajes` (`employee_id`, `att_type`, `date_created`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare against, so a schema changed
                // without a version bump is detected.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af98eaaf219bf7b376f838370438dca2')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs on destructive migration: drops the table, then notifies every registered
                // callback.
                db.execSQL("DROP TABLE IF EXISTS `fichajes`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The handle and the invalidation tracker are set up before any user onOpen
                // callback runs, so queries made from those callbacks work against a ready
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (final RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Standard pre-migration step that drops FTS sync triggers; this schema creates no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Expected schema mirroring createAllTables; each Column gives name, type,
                // not-null flag, primary-key position (1 only for id) and default SQL text.
                final HashMap<String, TableInfo.Column> _columnsFichajes = new HashMap<String, TableInfo.Column>(9);
                _columnsFichajes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFichajes.put("employee_id", new TableInfo.Column("employee_id", "INTEGER", true, 0, null, 1));
                _columnsFichajes.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, "'mobile'", 1));
                _columnsFichajes.put("att_type", new TableInfo.Column("att_type", "TEXT", true, 0, null, 1));
                _columnsFichajes.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, "''", 1));
                _columnsFichajes.put("location", new TableInfo.Column("location", "TEXT", true, 0, "''", 1));
                _columnsFichajes.put("json_data", new TableInfo.Column("json_data", "TEXT", true, 0, "''", 1));
                _columnsFichajes.put("date_created", new TableInfo.Column("date_created", "TEXT", true, 0, null, 1));
                _columnsFichajes.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, "0", 1));
                final HashSet _foreignKeysFichajes = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesFichajes = new HashSet<TableInfo.Index>(3);
                _indicesFichajes.add(new TableInfo.Index("index_fichajes_is_synced", false, Arrays.asList("is_synced"), Arrays.asList("ASC")));
                _indicesFichajes.add(new TableInfo.Index("index_fichajes_employee_id_date_created", false, Arrays.asList("employee_id", "date_created"), Arrays.asList("ASC", "ASC")));
                _indicesFichajes.add(new TableInfo.Index("index_fichajes_employee_id_att_type_date_created", true, Arrays.asList("employee_id", "att_type", "date_created"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoFichajes = new TableInfo("fichajes", _columnsFichajes, _foreignKeysFichajes, _indicesFichajes);
                // Reads the live table and compares it to the expected one. Any difference in
                // type, nullability, default, key position or the index set returns a failure that
                // holds both descriptions, and RoomOpenHelper then rejects the open.
                final TableInfo _existingFichajes = TableInfo.read(db, "fichajes");
                if (!_infoFichajes.equals(_existingFichajes)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "fichajes(com.elrifen.fichajes.core.database.entity.FichajeEntity).\n"
                                    + " Expected:\n"
                                    + _infoFichajes
                                    + "\n"
                                    + " Found:\n"
                                    + _existingFichajes
                    );
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "af98eaaf219bf7b376f838370438dca2", "5c62208c8a03c80a11fc468e98365fd8");
        // Builds the SQLite helper from the configured factory with the database name and this
        // callback, so table creation, opening and migration all go through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs
    ) {
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to the type converters it declares, so Room can check that they were
        // supplied.
        _typeConvertersMap.put(FichajeDao.class, FichajeDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FichajeDao fichajeDao() {
        // Double-checked locking: an existing DAO is returned without locking, and the second null
        // check inside the lock makes two racing threads still share one FichajeDao_Impl.
        if (_fichajeDao != null) {
            return _fichajeDao;
        } else {
            synchronized (this) {
                if(_fichajeDao == null) {
                    _fichajeDao = new FichajeDao_Impl(this);
                }
                return _fichajeDao;
            }
        }
    }
}
