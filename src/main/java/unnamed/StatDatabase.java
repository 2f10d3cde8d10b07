/*
 * Room database holding the Stat event table at schema version 1, with no schema export.
 * getDatabase builds a single instance on the "stat_event.db" file using the app context, with
 * double-checked locking over a volatile field. getDao goes through it.
 */
package unnamed;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.yao.guang.statistics.cache.repository.Stat;

@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {
    private static volatile StatDatabase database;

    public abstract StatEventDao statDao();

    public static StatDatabase getDatabase() {
        if (database == null) {
            synchronized (StatDatabase.class) {
                if (database == null) {
                    database = Room.databaseBuilder(SdkFacade.getAppContext(), StatDatabase.class, "stat_event.db").build();
                }
            }
        }
        return database;
    }

    public static StatEventDao getDao() {
        return getDatabase().statDao();
    }
}
