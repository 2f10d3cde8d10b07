/*
 * Implements StatDatabase for Room. The open helper creates table_stat_event with a unique index
 * on session_id. On every open, it checks that the existing table matches the expected columns and
 * index, and it starts change tracking for that table. clearAllTables empties the table and
 * compacts the file, and statDao hands out one lazily created DAO per database.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Volatile so the unlocked read in statDao sees a DAO fully built by another thread.
     */
    private volatile StatEventDao _statEventDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate version 1 must match the @Database version on StatDatabase. The trailing
        // strings are the identity hashes that Room stores in the file and compares on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_stat_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT, `event_name` TEXT, `content` TEXT, `stat_cache_time` INTEGER NOT NULL, `is_upload` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
                // Because the index is unique, a second row with a session_id already in the table
                // violates it, and the DAO's conflict strategy decides the outcome. SQLite still
                // allows several NULL session_ids.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_table_stat_event_session_id` ON `table_stat_event` (`session_id`)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `table_stat_event`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeping the handle and starting the invalidation tracker here lets observers of
                // table_stat_event hear about writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Expected shape: id is the primary key at position 1; stat_cache_time, is_upload
                // and uploaded are NOT NULL integers; the three text columns are nullable.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(7);
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("stat_cache_time", new TableInfo.Column("stat_cache_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("is_upload", new TableInfo.Column("is_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indices = new HashSet<>(1);
                _indices.add(new TableInfo.Index("index_table_stat_event_session_id", true,
                        java.util.Arrays.asList("session_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _info = new TableInfo("table_stat_event", _columns, _foreignKeys, _indices);
                final TableInfo _existing = TableInfo.read(db, "table_stat_event");
                // Any difference, such as a missing column or changed nullability, fails
                // validation. Room then refuses to open the database and reports the expected and
                // found tables.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_stat_event\n Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "stat_event_v1", "stat_event_v1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The helper comes from the factory in the Room configuration, so the builder decides
        // which SQLite implementation is used.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // No shadow tables or views are involved; only table_stat_event is watched.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_stat_event");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and vacuum block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_stat_event`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls back when setTransactionSuccessful was not reached.
            // The checkpoint then folds the WAL into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so compaction is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, java.util.List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, java.util.List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Declares the type converters that StatDaoImpl needs, keyed by the DAO class.
        _typeConvertersMap.put(StatEventDao.class, StatDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public StatEventDao statDao() {
        // Fast path without locking; the synchronized block checks again so two threads never
        // create two DAOs.
        if (_statEventDao != null) {
            return _statEventDao;
        }
        synchronized (this) {
            if (_statEventDao == null) {
                _statEventDao = new StatDaoImpl(this);
            }
            return _statEventDao;
        }
    }
}
