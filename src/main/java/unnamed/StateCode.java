/*
 * Holds an int state code in ValueHolder, with constants naming the codes 1, 2 and 3.
 */
package unnamed;

/**
 * 状态码
 */
public class StateCode extends ValueHolder {

    /**
     * 三种状态代码
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public StateCode(int param) {
        super(param);
    }
}
