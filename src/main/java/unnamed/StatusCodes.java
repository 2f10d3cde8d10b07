/*
 * Shared integer constants: -1 error and 200 success codes, plus idle and ready states.
 */
package unnamed;

public final class StatusCodes {
    public static final int ERROR_CODE = -1;
    public static final int SUCCESS_CODE = 200;
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
}
