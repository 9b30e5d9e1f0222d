/*
 * Keeps attendance records in the local `fichajes` table and serves them to the rest of the app
 * through Room. Every write method runs through CoroutinesRoom.execute as a suspend call inside
 * its own transaction: it begins, marks success only after the statement runs, and ends in a
 * finally block. Reads come in three shapes. Suspend one-shot queries release their statement
 * right after reading. Flow and LiveData queries re-run whenever the `fichajes` table is
 * invalidated, and release their statement only in finalize. All methods share the one
 * RoomDatabase, two insertion adapters that differ only in conflict policy, and two reusable
 * delete statements. The is_synced column (0 or 1) ties the methods together. Rows are inserted,
 * listed or counted while pending, marked synced by id, and later purged by age or by day.
 */
package com.elrifen.fichajes.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elrifen.fichajes.core.database.entity.FichajeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FichajeDao_Impl implements FichajeDao {
  // Database that every query and write below runs against; its transactions wrap each write so a
  // failure leaves the table unchanged.
  private final RoomDatabase __db;

  // Inserter used by insertFichaje; with OR ABORT, a row whose key already exists makes the insert
  // throw instead of overwriting the stored row.
  private final EntityInsertionAdapter<FichajeEntity> __insertionAdapterOfFichajeEntity;

  // Inserter used by insertarFichajes; with OR REPLACE, a row whose key (or other unique
  // constraint) clashes with a stored row deletes that row and writes the new one in its place.
  private final EntityInsertionAdapter<FichajeEntity> __insertionAdapterOfFichajeEntity_1;

  // Reusable delete-by-age statement; each use must acquire it and release it in a finally block
  // so the next call can reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfLimpiarFichajesAntiguos;

  // Reusable delete-by-day statement, acquired and released the same way as the age-based one.
  private final SharedSQLiteStatement __preparedStmtOfEliminarSincronizadosDelDia;

  // Builds the two inserters and two shared statements once per DAO instance; the methods below
  // only bind values and execute them.
  public FichajeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFichajeEntity = new EntityInsertionAdapter<FichajeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id bound as 0 into NULL, so an entity that was never saved (id 0)
        // gets a key chosen by the database, while an entity with id 42 is written with 42.
        return "INSERT OR ABORT INTO `fichajes` (`id`,`employee_id`,`device_type`,`att_type`,`ip`,`location`,`json_data`,`date_created`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FichajeEntity entity) {
        // Parameter positions 1 to 9 follow the column list in the INSERT text; moving a column in
        // the SQL requires moving its bind call too.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEmployeeId());
        // Each nullable string is bound as SQL NULL explicitly, because bindString needs a
        // non-null value.
        if (entity.getDeviceType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceType());
        }
        if (entity.getAttType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAttType());
        }
        if (entity.getIp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIp());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLocation());
        }
        if (entity.getJsonData() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getJsonData());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDateCreated());
        }
        // is_synced is stored as the entity's int; the queries in this DAO treat 0 as pending and
        // 1 as synced.
        statement.bindLong(9, entity.isSynced());
      }
    };
    // Same columns and binding as the OR ABORT inserter; only the conflict clause differs, so a
    // column added to one must be added to both.
    this.__insertionAdapterOfFichajeEntity_1 = new EntityInsertionAdapter<FichajeEntity>(__db) {
      @Override
      public String createQuery() {
        // Same placeholder layout as the OR ABORT text, including nullif on the id, so a list of
        // new entities with id 0 still receives fresh keys.
        return "INSERT OR REPLACE INTO `fichajes` (`id`,`employee_id`,`device_type`,`att_type`,`ip`,`location`,`json_data`,`date_created`,`is_synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FichajeEntity entity) {
        // Binding mirrors the other inserter position for position.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEmployeeId());
        if (entity.getDeviceType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceType());
        }
        if (entity.getAttType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAttType());
        }
        if (entity.getIp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIp());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLocation());
        }
        if (entity.getJsonData() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getJsonData());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDateCreated());
        }
        statement.bindLong(9, entity.isSynced());
      }
    };
    this.__preparedStmtOfLimpiarFichajesAntiguos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes synced rows older than the given number of days before local now. The bound int
        // is concatenated into the modifier, so 30 becomes '-30 days'. date_created is compared as
        // text with datetime()'s 'YYYY-MM-DD HH:MM:SS' output, so that order is chronological only
        // if stored values use the same layout. Rows with is_synced 0 are never removed here.
        final String _query = "\n"
                + "        DELETE FROM fichajes\n"
                + "        WHERE is_synced = 1\n"
                + "          AND date_created < datetime('now', 'localtime', '-' || ? || ' days')\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfEliminarSincronizadosDelDia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one employee's synced rows whose date part equals the bound day. date() yields
        // 'YYYY-MM-DD', so the second argument must be a bare day in that form; a full timestamp
        // never matches.
        final String _query = "\n"
                + "        DELETE FROM fichajes\n"
                + "        WHERE employee_id = ?\n"
                + "          AND date(date_created) = ?\n"
                + "          AND is_synced = 1\n"
                + "    ";
        return _query;
      }
    };
  }

  // Inserts one record and returns the new row's id. If the key already exists, OR ABORT throws,
  // setTransactionSuccessful is skipped, and endTransaction rolls the write back.
  @Override
  public Object insertFichaje(final FichajeEntity fichaje,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid SQLite assigned or kept for the inserted row.
          final Long _result = __insertionAdapterOfFichajeEntity.insertAndReturnId(fichaje);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits only if the transaction was marked successful; otherwise the
          // insert is undone.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole list in one transaction, so either every row lands or none does. Rows whose
  // keys already exist are replaced, not rejected. An empty list writes nothing and commits.
  @Override
  public Object insertarFichajes(final List<FichajeEntity> fichajes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts the list one row at a time through the OR REPLACE statement, all inside the
          // transaction opened above.
          __insertionAdapterOfFichajeEntity_1.insert(fichajes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Purges synced records older than dias days and returns how many rows were deleted.
  @Override
  public Object limpiarFichajesAntiguos(final int dias, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the shared compiled statement, and release in the outer finally
        // returns it, even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfLimpiarFichajesAntiguos.acquire();
        int _argIndex = 1;
        // The value is bound before the transaction opens; only the execute step needs it.
        _stmt.bindLong(_argIndex, dias);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, which becomes this method's
            // result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfLimpiarFichajesAntiguos.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets is_synced to 1 for every listed id. The IN list length varies per call, so the SQL is
  // rebuilt and compiled on each call instead of using a shared statement.
  @Override
  public Object marcarComoSincronizados(final List<Long> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE fichajes SET is_synced = 1 WHERE id IN (");
        final int _inputSize = ids.size();
        // Appends one comma-separated placeholder per id, so ids [4, 7, 9] give "IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds ids in list order to positions 1..n. A null id is bound as NULL, which matches no
        // row because NULL IN (...) is never true.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execute step runs inside the transaction; the statement was compiled and bound
        // before it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns today's records (local date) for one employee, oldest first, collapsing duplicates.
  // Rows that share att_type and date_created form one group, and MAX(is_synced) makes the group
  // read as synced if any copy is synced. With a single MAX aggregate, SQLite takes the other bare
  // columns from the row holding the maximum. So a pending copy and a synced copy of the same
  // record yield one entity with the synced copy's id and is_synced 1.
  @Override
  public Object getFichajesHoy(final int employeeId,
      final Continuation<? super List<FichajeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT id, employee_id, device_type, att_type, ip, location, json_data,\n"
            + "               date_created, MAX(is_synced) AS is_synced\n"
            + "        FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "          AND date(date_created) = date('now', 'localtime')\n"
            + "        GROUP BY employee_id, att_type, date_created\n"
            + "        ORDER BY date_created ASC\n"
            + "    ";
    // Acquires a pooled query with one argument slot; it is released right after the single read
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    // The signal lets coroutine cancellation interrupt the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FichajeEntity>>() {
      @Override
      public List<FichajeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are fixed to positions 0..8 because the SELECT names its columns in
          // this order, with the aggregate aliased back to is_synced; reordering the SELECT
          // requires renumbering these.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfEmployeeId = 1;
          final int _cursorIndexOfDeviceType = 2;
          final int _cursorIndexOfAttType = 3;
          final int _cursorIndexOfIp = 4;
          final int _cursorIndexOfLocation = 5;
          final int _cursorIndexOfJsonData = 6;
          final int _cursorIndexOfDateCreated = 7;
          final int _cursorIndexOfIsSynced = 8;
          // Pre-sizes the list to the row count; an empty result gives an empty list, not null.
          final List<FichajeEntity> _result = new ArrayList<FichajeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FichajeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            // is_synced here holds the group's MAX value, 0 or 1 as stored.
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            // Constructor arguments follow the column order read above.
            _item = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query to Room's pool; a one-shot read never needs it again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same deduplicating query as getFichajesHoy, delivered as a Flow that re-runs on every change
  // to the `fichajes` table. date('now', 'localtime') is evaluated on each run, so the reported
  // day moves forward only when a write triggers a re-run.
  @Override
  public Flow<List<FichajeEntity>> getFichajesFlow(final int employeeId) {
    final String _sql = "\n"
            + "        SELECT id, employee_id, device_type, att_type, ip, location, json_data,\n"
            + "               date_created, MAX(is_synced) AS is_synced\n"
            + "        FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "          AND date(date_created) = date('now', 'localtime')\n"
            + "        GROUP BY employee_id, att_type, date_created\n"
            + "        ORDER BY date_created ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    // The table list drives invalidation: any insert, update or delete on `fichajes` makes the
    // Flow query again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fichajes"}, new Callable<List<FichajeEntity>>() {
      @Override
      public List<FichajeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same fixed positional indexes as in getFichajesHoy, tied to the SELECT column order.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfEmployeeId = 1;
          final int _cursorIndexOfDeviceType = 2;
          final int _cursorIndexOfAttType = 3;
          final int _cursorIndexOfIp = 4;
          final int _cursorIndexOfLocation = 5;
          final int _cursorIndexOfJsonData = 6;
          final int _cursorIndexOfDateCreated = 7;
          final int _cursorIndexOfIsSynced = 8;
          final List<FichajeEntity> _result = new ArrayList<FichajeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FichajeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for later re-runs.
          _cursor.close();
        }
      }

      // The Flow may re-run the query any number of times, so the pooled statement is released
      // only when this callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the number of pending (is_synced 0) records and re-emits after each change to
  // `fichajes`.
  @Override
  public Flow<Integer> contarPendientes() {
    final String _sql = "SELECT COUNT(*) FROM fichajes WHERE is_synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"fichajes"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields exactly one row, so the first row holds the count of pending records.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement once the callable is finalized, as the Flow may query
      // repeatedly until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns up to the 50 oldest pending records across all employees, ordered by date_created.
  // Rows past the 50th come back only on later calls, once earlier ones are marked synced or
  // deleted.
  @Override
  public Object getFichajesPendientes(final Continuation<? super List<FichajeEntity>> $completion) {
    final String _sql = "SELECT * FROM fichajes WHERE is_synced = 0 ORDER BY date_created ASC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FichajeEntity>>() {
      @Override
      public List<FichajeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name; a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          // An empty result gives an empty list.
          final List<FichajeEntity> _result = new ArrayList<FichajeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FichajeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts synced rows that match employee, att_type and date_created exactly. Any count above 0
  // means a synced copy of that record is already stored. The date is compared as whole text, so
  // it must match the stored string character for character. A null attType or dateCreated is
  // bound as NULL and makes the count 0, since `= NULL` is never true.
  @Override
  public Object existeFichajeServidor(final int employeeId, final String attType,
      final String dateCreated, final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "          AND att_type     = ?\n"
            + "          AND date_created = ?\n"
            + "          AND is_synced    = 1\n"
            + "    ";
    // Three argument slots, bound in the order the placeholders appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    if (attType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attType);
    }
    _argIndex = 3;
    if (dateCreated == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateCreated);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row, so the result is the match count, 0 when nothing matches.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes one employee's synced records for a given day through the shared statement. The
  // deleted-row count is discarded and the call returns Unit.
  @Override
  public Object eliminarSincronizadosDelDia(final int employeeId, final String fecha,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEliminarSincronizadosDelDia.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, employeeId);
        _argIndex = 2;
        // A null day is bound as NULL, and date(date_created) = NULL matches no row, so nothing is
        // deleted.
        if (fecha == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fecha);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releases the shared statement in the outer finally, so it returns to reuse even if the
          // transaction throws.
          __preparedStmtOfEliminarSincronizadosDelDia.release(_stmt);
        }
      }
    }, $completion);
  }

  // LiveData form of the deduplicated today query for one employee. It queries while observed and
  // again after each change to `fichajes`, evaluating "today" on each run.
  @Override
  public LiveData<List<FichajeEntity>> getFichajesHoyLiveData(final int employeeId) {
    final String _sql = "\n"
            + "        SELECT id, employee_id, device_type, att_type, ip, location, json_data,\n"
            + "               date_created, MAX(is_synced) AS is_synced\n"
            + "        FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "          AND date(date_created) = date('now', 'localtime')\n"
            + "        GROUP BY employee_id, att_type, date_created\n"
            + "        ORDER BY date_created ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    // Invalidation on `fichajes` triggers a re-query for active observers; false means reads run
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"fichajes"}, false, new Callable<List<FichajeEntity>>() {
      @Override
      public List<FichajeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positional indexes match the SELECT column order, as in the other two versions of this
          // query.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfEmployeeId = 1;
          final int _cursorIndexOfDeviceType = 2;
          final int _cursorIndexOfAttType = 3;
          final int _cursorIndexOfIp = 4;
          final int _cursorIndexOfLocation = 5;
          final int _cursorIndexOfJsonData = 6;
          final int _cursorIndexOfDateCreated = 7;
          final int _cursorIndexOfIsSynced = 8;
          final List<FichajeEntity> _result = new ArrayList<FichajeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FichajeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement backs every re-query of the LiveData, so it is released only when the
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one employee's pending records for one day, oldest first, with no row limit. The
  // second argument is compared with date(date_created), so it must be a bare 'YYYY-MM-DD' day; a
  // full timestamp matches nothing.
  @Override
  public Object getPendientesDia(final int employeeId, final String dateCreated,
      final Continuation<? super List<FichajeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "          AND date(date_created) = ?\n"
            + "          AND is_synced = 0\n"
            + "        ORDER BY date_created ASC\n"
            + "    ";
    // Two argument slots: employee id first, day second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    if (dateCreated == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateCreated);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FichajeEntity>>() {
      @Override
      public List<FichajeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name because SELECT * fixes no column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final List<FichajeEntity> _result = new ArrayList<FichajeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FichajeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one employee's record with the greatest date_created, whether synced or pending, or
  // null when the employee has none. Ordering is by text, so it is chronological only for a
  // sortable stored layout; rows with equal timestamps come back in no fixed order.
  @Override
  public Object getUltimoFichaje(final int employeeId,
      final Continuation<? super FichajeEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM fichajes\n"
            + "        WHERE employee_id = ?\n"
            + "        ORDER BY date_created DESC\n"
            + "        LIMIT 1\n"
            + "    ";
    // One slot for the employee id; LIMIT 1 keeps the cursor to at most one row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FichajeEntity>() {
      @Override
      public FichajeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
          final FichajeEntity _result;
          // moveToFirst is false on an empty result, which makes the method return null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getInt(_cursorIndexOfEmployeeId);
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpAttType;
            if (_cursor.isNull(_cursorIndexOfAttType)) {
              _tmpAttType = null;
            } else {
              _tmpAttType = _cursor.getString(_cursorIndexOfAttType);
            }
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            // Builds the single entity from the first row only; LIMIT 1 means there is no other
            // row.
            _result = new FichajeEntity(_tmpId,_tmpEmployeeId,_tmpDeviceType,_tmpAttType,_tmpIp,_tmpLocation,_tmpJsonData,_tmpDateCreated,_tmpIsSynced);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps straight to a long, int or String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
