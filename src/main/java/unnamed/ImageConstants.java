/*
 * Holds two public integer constants, -999 and 1, for shared use.
 */
package unnamed;

public class ImageConstants {
    public static final int INVALID_VALUE = -999;

    public static final int VALUE_ONE = 1;

}
