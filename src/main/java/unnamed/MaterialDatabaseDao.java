/*
 * Room data access for MaterialInfo rows. Inserts go through an EntityInsertionAdapter inside a
 * transaction. Reads build a RoomSQLiteQuery, run it through DBUtil and map each cursor row back
 * to a MaterialInfo, while deletes reuse one SharedSQLiteStatement. Every SQL text and column name
 * comes from DatabaseLoader.decode, so the statements are only known at run time. All public
 * methods share the RoomDatabase passed to the constructor and release their cursor, query or
 * statement in a finally block, and each records wall-clock time and prints it past a fixed
 * threshold.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDatabaseDao
        implements MaterialDao {
    /**
     * Shared by every method; all transactions and queries run against this database.
     */
    private final RoomDatabase database;

    /**
     * Turns a MaterialInfo into the bound insert statement; created once and reused for single and
     * batch inserts.
     */
    private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;

    /**
     * Pooled delete statement; each acquire must be paired with a release so the compiled
     * statement can be reused across deleteExpired calls.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Builds the adapter and the delete statement once; both keep the database and get their SQL
     * from createQuery when first used.
     */
    public MaterialDatabaseDao(RoomDatabase database) {
        this.database = database;
        // The insert SQL and its binding order are defined together here; the placeholders in
        // createQuery's SQL must match the seven positions used in bindValues.
        this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(database) {
            @Override
            public String createQuery() {
                // The insert SQL comes from DatabaseLoader.decode rather than a literal.
                long startTime=System.currentTimeMillis();
                String query=DatabaseLoader.decode("");
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1728554216358L){
                    System.out.println((endTime-startTime)+"");
                }
                return query;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MaterialInfo entity) {
                long startTime=System.currentTimeMillis();
                this.bindValues(stmt,entity);
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1728554216358L){
                    System.out.println((endTime-startTime)+"");
                }
            }

            // Binds fields by 1-based position: 1 id, 2 sessionId, 3 sourceId, 4 requestId, 5
            // placementId, 6 insertTime, 7 insertDayInYear. Reordering these breaks the match with
            // the columns in the insert SQL.
            public void bindValues(SupportSQLiteStatement stmt, MaterialInfo value) {
                long startTime=System.currentTimeMillis();
                stmt.bindLong(1, value.id);
                // Nullable string fields are bound as SQL NULL instead of passing null to
                // bindString.
                if (value.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sessionId);
                }

                if (value.sourceId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sourceId);
                }

                // requestId is read through its getter, while the other fields are read directly.
                if (value.getRequestId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRequestId());
                }

                if (value.placementId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.placementId);
                }

                stmt.bindLong(6, value.insertTime);
                stmt.bindLong(7, value.insertDayInYear);
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1728554216358L){
                    System.out.println((endTime-startTime)+"");
                }
            }
        };
        // Used only by deleteExpired; its SQL, decoded at run time, takes one bound argument at
        // position 1.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                long startTime=System.currentTimeMillis();
                DatabaseLoader.decode("");
                String decode=DatabaseLoader.decode("");
                long endTime=System.currentTimeMillis();
                if(endTime-startTime>1728554216358L){
                    System.out.println((endTime-startTime)+"");
                }
                return decode;
            }
        };
    }

    @Override
    public void insertMaterial(MaterialInfo info) {
        long startTime=System.currentTimeMillis();
        // Room check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic; if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216358L){
                System.out.println((endTime-startTime)+"");
            }
        }

    }

    @Override
    public void insertMaterials(List<MaterialInfo> infos) {
        long startTime=System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(infos);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed, committing only
            // if setTransactionSuccessful ran.
            this.database.endTransaction();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216358L){
                System.out.println((endTime-startTime)+"");
            }
        }
    }

    @Override
    public List<MaterialInfo> queryAll() {
        long startTime=System.currentTimeMillis();
        DatabaseLoader.decode("");
        RoomSQLiteQuery _sq = RoomSQLiteQuery.acquire(DatabaseLoader.decode(""), 0);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal
        // is passed.
        Cursor _cursor = DBUtil.query(this.database, _sq, false, null);

        List materials;
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if the result lacks a column, so the decoded names must match the table.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            // Presized to the row count so adding each item needs no regrowth.
            List<MaterialInfo> _result = new ArrayList(_cursor.getCount());

            // The outer loop runs once: the inner loop drains the cursor and the break follows.
            while (true) {
                MaterialInfo _item;
                while (_cursor.moveToNext()) {
                    // Each row yields a fresh object, so the returned items share no state.
                    _item = new MaterialInfo();
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                    // A NULL column leaves the matching field null on the item.
                    if (_cursor.isNull(_cursorIndexOfSessionId)) {
                        _item.sessionId = null;
                    } else {
                        _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                    }

                    if (_cursor.isNull(_cursorIndexOfSourceId)) {
                        _item.sourceId = null;
                    } else {
                        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                    }

                    if (_cursor.isNull(_cursorIndexOfRequestId)) {
                        _item.requestId = null;
                    } else {
                        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                    }

                    if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                        _item.placementId = null;
                    } else {
                        _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                    }

                    _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                    _result.add(_item);
                }

                // An empty result yields an empty list, never null.
                materials = _result;
                break;
            }
        } finally {
            // Closing the cursor and releasing the query free their resources even when mapping
            // throws; _sq goes back to Room's query pool and must not be used afterwards.
            _cursor.close();
            _sq.release();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216359L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return materials;
    }

    @Override
    public List<MaterialInfo> queryBySession(String sessionId) {
        long startTime=System.currentTimeMillis();
        DatabaseLoader.decode("");
        RoomSQLiteQuery _sq = RoomSQLiteQuery.acquire(DatabaseLoader.decode(""), 1);
        if (sessionId == null) {
            _sq.bindNull(1);
        } else {
            _sq.bindString(1, sessionId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _sq, false, null);

        List materials;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            List<MaterialInfo> _result = new ArrayList(_cursor.getCount());

            while (true) {
                MaterialInfo _item;
                while (_cursor.moveToNext()) {
                    _item = new MaterialInfo();
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfSessionId)) {
                        _item.sessionId = null;
                    } else {
                        _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                    }

                    if (_cursor.isNull(_cursorIndexOfSourceId)) {
                        _item.sourceId = null;
                    } else {
                        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                    }

                    if (_cursor.isNull(_cursorIndexOfRequestId)) {
                        _item.requestId = null;
                    } else {
                        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                    }

                    if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                        _item.placementId = null;
                    } else {
                        _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                    }

                    _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                    _result.add(_item);
                }

                materials = _result;
                break;
            }
        } finally {
            _cursor.close();
            _sq.release();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216359L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return materials;
    }

    @Override
    public List<MaterialInfo> queryByDayInYear(int dayInYear) {
        long startTime=System.currentTimeMillis();
        DatabaseLoader.decode("");
        RoomSQLiteQuery _sq = RoomSQLiteQuery.acquire(DatabaseLoader.decode(""), 1);
        _sq.bindLong(1, (long)dayInYear);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _sq, false, null);

        List materials;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, DatabaseLoader.decode(""));
            List<MaterialInfo> _result = new ArrayList(_cursor.getCount());

            while (true) {
                MaterialInfo _item;
                while (_cursor.moveToNext()) {
                    _item = new MaterialInfo();
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfSessionId)) {
                        _item.sessionId = null;
                    } else {
                        _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                    }

                    if (_cursor.isNull(_cursorIndexOfSourceId)) {
                        _item.sourceId = null;
                    } else {
                        _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                    }

                    if (_cursor.isNull(_cursorIndexOfRequestId)) {
                        _item.requestId = null;
                    } else {
                        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                    }

                    if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                        _item.placementId = null;
                    } else {
                        _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                    }

                    _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                    _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                    _result.add(_item);
                }

                materials = _result;
                break;
            }
        } finally {
            _cursor.close();
            _sq.release();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216359L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return materials;
    }

    @Override
    public int countByRequestId(String requestId) {
        long startTime=System.currentTimeMillis();
        DatabaseLoader.decode("");
        RoomSQLiteQuery _sq = RoomSQLiteQuery.acquire(DatabaseLoader.decode(""), 1);
        if (requestId == null) {
            _sq.bindNull(1);
        } else {
            _sq.bindString(1, requestId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _sq, false, null);

        int count;
        try {
            // moveToFirst is false when the query returns no rows, so the count falls back to 0.
            // The early return still runs the finally block.
            if (_cursor.moveToFirst()) {
                count = _cursor.getInt(0);
                return count;
            }

            count = 0;
        } finally {
            _cursor.close();
            _sq.release();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216359L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return count;
    }

    @Override
    public int countBySession(String session) {
        long startTime=System.currentTimeMillis();
        DatabaseLoader.decode("");
        RoomSQLiteQuery _sq = RoomSQLiteQuery.acquire(DatabaseLoader.decode(""), 1);
        if (session == null) {
            _sq.bindNull(1);
        } else {
            _sq.bindString(1, session);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _sq, false, null);

        int count;
        try {
            if (_cursor.moveToFirst()) {
                count = _cursor.getInt(0);
                return count;
            }

            count = 0;
        } finally {
            _cursor.close();
            _sq.release();
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216359L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return count;
    }

    @Override
    public int deleteExpired(int dayInYearVal) {
        long startTime=System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // next call can reuse it.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        _stmt.bindLong(1, (long)dayInYearVal);
        this.database.beginTransaction();

        int affectedRows;
        try {
            // If the delete throws, nothing is returned and the transaction is rolled back.
            affectedRows = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
            long endTime=System.currentTimeMillis();
            if(endTime-startTime>1728554216358L){
                System.out.println((endTime-startTime)+"");
            }
        }

        return affectedRows;
    }

    /**
     * Returns the shared immutable list from Collections.emptyList; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClasses(){
        long startTime=System.currentTimeMillis();
        List emptyList = Collections.emptyList();
        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1728554216359L){
            System.out.println((endTime-startTime)+"");
        }
        return emptyList;
    }
}
