/*
 * Persists Stat records through Room. It inserts one or many rows, reads rows back into Stat
 * objects, counts rows, and runs update or delete statements that are either built per call from a
 * list of ids or compiled once and shared. Every write opens its own transaction, which commits
 * only if the statement finishes without throwing. Both reads close their cursor and release their
 * query in a finally block. The insertion adapter fills parameters through bindStat, and
 * getPendingStats reads the same seven fields back by column name, so the two mappings must stay
 * in step.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StatEventDao over the given RoomDatabase; the adapter and both shared statements are
 * built once in the constructor and reused by later calls.
 */
public final class StatDaoImpl implements StatEventDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert statement from createQuery and fills its parameters through bindStat for
   * each record it is given.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  /**
   * Compiled once and lent out by acquire and release, so deleteUploaded reuses one statement
   * instead of recompiling it per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUploaded;

  /**
   * Shared the same way as the statement above, but used only by resetUploading.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllUploading;

  public StatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        // Every method measures its own run time and prints it only past a threshold that is never reached in practice.
        long start = System.currentTimeMillis();
        // The insert SQL comes from StringDecoder; its seven parameter positions must match the
        // order in which bindStat binds them.
        String query = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220765L) {
          System.out.println(elapsed + "");
        }
        return query;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Stat value) {
        long start = System.currentTimeMillis();
        // The adapter calls this once per record before it executes the insert.
        bindStat(statement, value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220765L) {
          System.out.println(elapsed + "");
        }
      }
    };
    this.__preparedStmtOfDeleteAllUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long start = System.currentTimeMillis();
        StringDecoder.decode("");
        String query = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220765L) {
          System.out.println(elapsed + "");
        }
        return query;
      }
    };
    this.__preparedStmtOfClearAllUploading = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long start = System.currentTimeMillis();
        StringDecoder.decode("");
        String query = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554220766L) {
          System.out.println(elapsed + "");
        }
        return query;
      }
    };
  }

  /**
   * Room asks which type converters this DAO needs; none are required, so an empty immutable list
   * is returned.
   */
  public static List<Class<?>> getRequiredConverters() {
    long start = System.currentTimeMillis();
    List<Class<?>> converters = Collections.emptyList();
    long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554220767L) {
      System.out.println(elapsed + "");
    }
    return converters;
  }

  @Override
  public void insert(final Stat record) {
    long start = System.currentTimeMillis();
    // Room rejects blocking calls made from inside a suspending transaction, so this check runs
    // before a new transaction opens.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter compiles the insert, binds the record through bindStat and executes it.
      this.__insertionAdapterOfStat.insert(record);
      this.__db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; if the insert throws,
      // that call is skipped and the row is rolled back.
      this.__db.endTransaction();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void insertAll(final List<Stat> records) {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All records share one transaction, so a failure on any record rolls back the whole list
      // instead of leaving part of it written.
      this.__insertionAdapterOfStat.insert(records);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The second argument is the bind count; zero means this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a missing column throws here instead of filling the wrong
      // field; the seven names come from StringDecoder.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Sized to the row count up front, so adding the rows never makes the list grow.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Text columns keep SQL NULL as a Java null instead of turning it into some other value.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Booleans are stored as integers and any nonzero value reads as true, so 1 or 2 give true
        // and 0 gives false, matching bindStat, which writes 1 or 0.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void markUploading(final List<String> ids) {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    // One question mark per id, joined by commas, goes between the decoded prefix and suffix;
    // three ids give "?,?,?", and an empty list adds no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    // This statement is compiled on every call because its placeholder count depends on the list
    // size, unlike the shared statements.
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    // SQLite parameter indexes start at 1, so the first id binds to position 1 and the last to
    // ids.size().
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as SQL NULL instead of being passed to bindString.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void markUploaded(final List<String> ids) {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    // The placeholders are built the same way as in markUploading, but with this method's own
    // decoded prefix and suffix.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void deleteUploaded() {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    // acquire lends out the shared compiled statement; release must follow the end of the
    // transaction so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllUploaded.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAllUploaded.release(_stmt);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void resetUploading() {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    // Follows the same acquire, execute and release order as deleteUploaded, using the other
    // shared statement.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAllUploading.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfClearAllUploading.release(_stmt);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public int countPending() {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count is read from column 0 of the first row; a result with no rows gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1728554220766L) {
        System.out.println(elapsed + "");
      }
    }
  }

  /**
   * Binds parameters in a fixed order: 1 id, 2 sessionId, 3 eventName, 4 content, 5 statCacheTime,
   * 6 uploadEnable, 7 uploadSuccess. This order must match the column order in the insert SQL.
   */
  private void bindStat(final SupportSQLiteStatement statement, final Stat value) {
    long start = System.currentTimeMillis();
    statement.bindLong(1, value.id);
    // Null strings are bound as SQL NULL, which getPendingStats reads back as null.
    if (value.sessionId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.sessionId);
    }
    if (value.eventName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.eventName);
    }
    if (value.content == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.content);
    }
    statement.bindLong(5, value.statCacheTime);
    final int _tmp;
    // true is stored as 1 and false as 0, the integers that getPendingStats turns back into
    // booleans.
    _tmp = value.uploadEnable ? 1 : 0;
    statement.bindLong(6, _tmp);
    final int _tmp_1;
    _tmp_1 = value.uploadSuccess ? 1 : 0;
    statement.bindLong(7, _tmp_1);
    long elapsed = System.currentTimeMillis() - start;
    if (elapsed > 1728554220765L) {
      System.out.println(elapsed + "");
    }
  }
}
