/*
 * Room data access interface for table_material_info: counts rows by request or session id,
 * inserts one or many MaterialInfo rows, reads rows by session, by insert day or all at once, and
 * deletes rows not inserted on a given day.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

@Dao
public interface MaterialDao {

    @Query("SELECT count(*) From  table_material_info WHERE request_id = :requestId")
    int countByRequestId(String requestId);

    @Query("SELECT count(*) From  table_material_info WHERE session_id = :sessionId")
    int countBySession(String sessionId);

    /**
     * REPLACE means a row that conflicts on a unique key is overwritten rather than failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMaterial(MaterialInfo material);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMaterials(List<MaterialInfo> materials);

    /**
     * Returns at most 200 rows, so a session with more rows is read only in part.
     */
    @Query("SELECT * FROM table_material_info WHERE session_id = :sessionId LIMIT 200")
    List<MaterialInfo> queryBySession(String sessionId);


    @Query("SELECT * FROM table_material_info WHERE insert_day_in_year= :dayInYear")
    List<MaterialInfo> queryByDayInYear(int dayInYear);

    /**
     * Removes every row whose insert_day_in_year differs from the given day and returns the number
     * deleted; passing today's day-of-year keeps only today's rows.
     */
    @Query("DELETE FROM table_material_info WHERE insert_day_in_year != :dayInYear")
    int deleteExpired(int dayInYear);


    @Query("SELECT * FROM table_material_info LIMIT 200")
    List<MaterialInfo> queryAll();
}
