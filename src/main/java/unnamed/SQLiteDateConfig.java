package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import org.sqlite.SQLiteConfig;
import org.sqlite.date.FastDateFormat;

/**
 * A configuration class for dates, transactions and the busy timeout.
 * Provides convenience methods to interact with dates and times.
 */
public class SQLiteDateConfig implements Cloneable  {
    private static final Map<SQLiteConfig.TransactionMode, String> beginStatements;


    static {
        beginStatements = new EnumMap<>(SQLiteConfig.TransactionMode.class);
        beginStatements.put(SQLiteConfig.TransactionMode.DEFERRED, "begin;");
        beginStatements.put(SQLiteConfig.TransactionMode.IMMEDIATE, "begin immediate;");
        beginStatements.put(SQLiteConfig.TransactionMode.EXCLUSIVE, "begin exclusive;");
    }

    private SQLiteConfig.DateClass      dateClass       = SQLiteConfig.DateClass.INTEGER;
    private SQLiteConfig.DatePrecision  datePrecision   = SQLiteConfig.DatePrecision.MILLISECONDS;
    private String                      dateStringFormat= "yyyy-MM-dd HH:mm:ss.SSS";
    private FastDateFormat              dateFormat =  FastDateFormat.getInstance(dateStringFormat);
    private int                         busyTimeout     = 8;
    private SQLiteConfig.TransactionMode transactionMode = SQLiteConfig.TransactionMode.DEFERRED;
    private boolean                     strictMode      = true;


    /**
     * Creates a configuration from the given values.
     * @param dateClass dateClass
     * @param datePrecision datePrecision
     * @param dateStringFormat dateStringFormat
     * @param busyTimeout busyTimeout
     * @param transactionMode transactionMode
     * @param strictMode strictMode
     */
    public SQLiteDateConfig(SQLiteConfig.DateClass dateClass, SQLiteConfig.DatePrecision datePrecision, String dateStringFormat, int busyTimeout, SQLiteConfig.TransactionMode transactionMode, boolean strictMode) {
        setDateClass(dateClass);
        setDatePrecision(datePrecision);
        setDateStringFormat(dateStringFormat);
        setBusyTimeout(busyTimeout);
        setTransactionMode(transactionMode);
        setStrictMode(strictMode);
    }

    public static SQLiteDateConfig fromProperties(Properties properties) {
        return new SQLiteDateConfig(
                SQLiteConfig.DateClass.getDateClass(
                        properties.getProperty(SQLiteConfig.Pragma.DATE_CLASS.pragmaName, SQLiteConfig.DateClass.INTEGER.name())),
                SQLiteConfig.DatePrecision.getPrecision(
                        properties.getProperty(SQLiteConfig.Pragma.DATE_PRECISION.pragmaName, SQLiteConfig.DatePrecision.MILLISECONDS.name())),
               properties
                        .getProperty(SQLiteConfig.Pragma.DATE_STRING_FORMAT.pragmaName, "yyyy-MM-dd HH:mm:ss.SSS"),
                8,
                SQLiteConfig.TransactionMode.getMode(
                        properties.getProperty(SQLiteConfig.Pragma.TRANSACTION_MODE.pragmaName, SQLiteConfig.TransactionMode.DEFERRED.name())),
                true
        );
    }

    /**
     * Update the date class pragma.
     * @param dclazz The date storage method for SQLiteJDBC to use
     */
    public void setDateClass(SQLiteConfig.DateClass dclazz) {
        dateClass = dclazz;
    }

    /**
     * @param strictMode a boolean for strict mode
     */
    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    /**
     * Update the transaction mode, mapping the misspelt DEFFERED to DEFERRED.
     * @param locking mode to use for database locking during transactions
     */
    public void setTransactionMode(SQLiteConfig.TransactionMode locking) {
        if (locking == SQLiteConfig.TransactionMode.DEFFERED)
            locking = SQLiteConfig.TransactionMode.DEFERRED;
        this.transactionMode = locking;
    }

    /**
     * @param timeout the database connection timeout
     */
    public void setBusyTimeout(int timeout) { this.busyTimeout = timeout; }

    /**
     * Factor by which to multiple or divide a timestamp for the right precision.
     * @return the multiplication factor.
     */
    public long getPrecisionFactor() {
        return datePrecision == SQLiteConfig.DatePrecision.MILLISECONDS ? 1 : 1000;
    }

    /**
     * @return the date format
     */
    public FastDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * @return The transaction begin preamble (eg: begin immediate;)
     */
    public String getBeginStatement() {
        return beginStatements.get(transactionMode);
    }

    /**
     * @return the date class
     */
    public SQLiteConfig.DateClass getDateClass() {
        return dateClass;
    }

    /**
     * @return the date string format
     */
    public String getDateStringFormat() {
        return dateStringFormat;
    }

    /**
     * @return if strict mode is active
     */
    public boolean isStrictMode() { return strictMode; }

    /**
     * @return the current transaction mode
     */
    public SQLiteConfig.TransactionMode getTransactionMode() {
        return transactionMode;
    }

    /**
     * @param dateStringFormat the date string format
     */
    public void setDateStringFormat(String dateStringFormat) {
        this.dateStringFormat = dateStringFormat;
        dateFormat = FastDateFormat.getInstance(dateStringFormat);
    }

    /**
     * @return the date precision to used by SQLiteJDBC
     */
    public SQLiteConfig.DatePrecision getDatePrecision() {
        return datePrecision;
    }

    /**
     * @return the busyTimeout value for SQLiteConfig
     */
    public int getBusyTimeout() { return busyTimeout; }

    /**
     *
     * @param datePrecision the date precision to be used by SQLiteJDBC
     */
    public void setDatePrecision(SQLiteConfig.DatePrecision datePrecision) {
        this.datePrecision = datePrecision;
    }

    /**
     * Creates a new SQLiteDateConfig with the same values.
     * @return a cloned instance.
     */
    public SQLiteDateConfig copy()  {
        return new SQLiteDateConfig(dateClass, datePrecision, dateStringFormat, busyTimeout,
                transactionMode, strictMode);
    }
}
