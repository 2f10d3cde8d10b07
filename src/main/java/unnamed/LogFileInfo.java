/*
 * Holds a log file's info string with an optional header and tail; setters return this so calls
 * can be chained.
 */
package unnamed;

public class LogFileInfo {

    /**
     * 日志头部
     */
    public String logHeader;
    /**
     * 日志尾部
     */
    public String logTail;
    public String fileInfo;

    /**
     * Header and tail start as null with this constructor and can be set later through the chained
     * setters.
     */
    public LogFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getLogTail() {
        return logTail;
    }

    public LogFileInfo setLogTail(String logTail) {
        this.logTail = logTail;
        return this;
    }

    public LogFileInfo setLogHeader(String logHeader) {
        this.logHeader = logHeader;
        return this;
    }

    public LogFileInfo setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
        return this;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public String getLogHeader() {
        return logHeader;
    }

    /**
     * Sets all three fields at once, without going through the setters.
     */
    public LogFileInfo(String fileInfo, String logHeader, String logTail) {
        this.fileInfo = fileInfo;
        this.logHeader = logHeader;
        this.logTail = logTail;
    }
}
