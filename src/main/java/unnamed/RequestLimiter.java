/*
 * checkLimit returns an int code for a position. recordShown and confirmShown take a display's
 * request id and type, and confirmShown also takes a result code and message.
 */
package unnamed;

public interface RequestLimiter {

    int checkLimit(String positionId, String type, String source, boolean exempt, boolean preload);

    void recordShown(String positionId, String requestId, String type);

    void confirmShown(String positionId, String requestId, String type, int code, String message);
}
