/*
 * Integer state levels: none is -1, low is 1, high is 2.
 */
package unnamed;

public class StateConstants {
    public static final int STATE_HIGH = 2;
    public static final int STATE_LOW = 1;
    public static final int STATE_NONE = -1;
}
