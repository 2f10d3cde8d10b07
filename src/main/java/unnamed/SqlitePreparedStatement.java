/*
 * Prepared statement over the SQLite JDBC core DB. The constructor prepares the SQL through the
 * connection's DB and records the result-column metadata plus the column and bind-parameter
 * counts. Values are bound into a flat batch array. executeBatch hands that array to
 * DB.executeBatch with the statement pointer, the row count and the connection's auto-commit flag,
 * and clears the batch afterwards even on failure. bindDate converts a millisecond time to text, a
 * Julian day or a scaled integer according to the connection's DateConfig.
 */
package unnamed;

import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;

import org.sqlite.core.DB;
import org.sqlite.date.FastDateFormat;

public abstract class SqlitePreparedStatement extends PreparedStatementBase {
    public int columnCount;
    public int parameterCount;
    /**
     * Number of rows added to the batch; executeBatch passes it as the count, and clearBatch
     * resets it to 0.
     */
    public int batchSize;

    public SqlitePreparedStatement(DbConnection connection, String sql) throws SQLException {
        super(connection);

        this.sql = sql;
        DB db = connection.getDb();
        // Runs before the metadata and count queries that read this.pointer.
        db.渆渆嚫曓嚫曓曓垜渆垜(this);
        this.resultSet.columnsMeta = db.曓曓渆渆曓嚫曓(this.pointer);
        this.columnCount = db.column_count(this.pointer);
        this.parameterCount = db.bind_parameter_count(this.pointer);
        // Starts with no batched rows; the array is allocated on the first bind.
        this.batchSize = 0;
        this.batch = null;
        this.batchPos = 0;
    }

    @Override
    public void clearBatch() throws SQLException {
        super.clearBatch();
        this.batchSize = 0;
    }

    @Override
    public int[] executeBatch() throws SQLException {
        // An empty batch returns an empty array without calling into DB.
        if(batchSize == 0) {
            return new int[0];
        }

        try {
            DB db = this.connection.getDb();
            long statementPointer = this.pointer;
            int count = this.batchSize;
            Object[] values = this.batch;
            boolean autoCommit = this.connection.getAutoCommit();
            return db.executeBatch(statementPointer, count, values, autoCommit);
        }
        finally {
            this.clearBatch();
        }
    }

    @Override
    public int getUpdateCount() throws SQLException {
        // Returns -1 when there is no prepared statement, when results are still waiting, or when
        // an open result set means the last execution produced rows. Otherwise it returns the DB's
        // change count.
        if(this.pointer != 0L && !this.resultsWaiting) {
            if(this.resultSet.isOpen()) {
                return -1;
            }

            return this.connection.getDb().changes();
        }

        return -1;
    }

    public void bindDate(int index, Long time, Calendar calendar) throws SQLException {
        Object value;
        DateConfig dateConfig = this.connection.getDateConfig();
        switch(dateConfig.getDateClass()) {
            case TEXT: {
                // The TEXT form uses the configured pattern in the calendar's time zone.
                FastDateFormat format = FastDateFormat.getInstance(dateConfig.getDateStringFormat(), calendar.getTimeZone());
                value = format.format(new Date(time.longValue()));
                break;
            }
            case REAL: {
                // Julian day number
                value = new Double(((((double)(time.longValue())) / 86400000) + 2440587.5));
                break;
            }
            default: {
                // Integer division truncates. For example, a precision factor of 1000 turns 1500
                // ms into 1.
                value = new Long((time.longValue() / dateConfig.getPrecisionFactor()));
            }
        }

        this.bindObject(index, value);
    }

    /**
     * The index is 1-based and offset by batchPos, so with batchPos 0, index 1 writes slot 0. The
     * array holds only parameterCount slots, so batchPos + index must stay within
     * 1..parameterCount.
     */
    public void bindObject(int index, Object value) throws SQLException {
        this.checkOpen();

        if(this.batch == null) {
            this.batch = new Object[this.parameterCount];
        }

        this.batch[this.batchPos + index - 1] = value;
    }
}
