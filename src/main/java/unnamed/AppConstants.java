/*
 * Holds shared int and String constants as public static finals. The String constants are built
 * once, during class initialization, by passing a literal to StringDecoder.decode. The int
 * constants are compile-time constants that callers inline, so reading them does not initialize
 * the class. Reading any String field first runs decode for every String field.
 */
package unnamed;

public final class AppConstants {

    public static final int INT_188 = 188;

    public static final int INT_2 = 2;

    public static final int INT_10 = 10;

    public static final int INT_NEG_1 = -1;

    public static final int INT_1 = 1;

    public static final int INT_60 = 60;

    public static final int INT_1102 = 1102;

    /**
     * Same value as INT_NEG_1 but a separate name, so changing one does not change the other.
     */
    public static final int INT_NEG_1_ALT = -1;

    /**
     * Same value as INT_1 but an independent constant.
     */
    public static final int INT_ONE_ALT = 1;

    public static final int INT_909 = 909;

    /**
     * SoftInputAdjuster divides the container height by this value. A height gap larger than that
     * quotient counts as an open keyboard.
     */
    public static final int INT_4 = 4;

    /**
     * If decode throws here, class initialization fails with ExceptionInInitializerError, and
     * every later use of AppConstants raises NoClassDefFoundError.
     */
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    /**
     * Private, so only code inside this class can read it. It is still decoded along with the
     * public texts during class initialization.
     */
    private static final String PRIVATE_TEXT = StringDecoder.decode("");

    public static final String TEXT_SEVENTEEN = StringDecoder.decode("");

    public static final String TEXT_EIGHTEEN = StringDecoder.decode("");

    public static final String TEXT_NINETEEN = StringDecoder.decode("");

    public static final String TEXT_TWENTY = StringDecoder.decode("");

    public static final String TEXT_FIVE = StringDecoder.decode("");

    public static final String TEXT_TWO = StringDecoder.decode("");

    public static final String TEXT_THREE = StringDecoder.decode("");

    public static final String TEXT_FOUR = StringDecoder.decode("");

    public static final String TEXT_SEVEN = StringDecoder.decode("");

    public static final String TEXT_EIGHT = StringDecoder.decode("");

    public static final String TEXT_NINE = StringDecoder.decode("");

    public static final String TEXT_TEN = StringDecoder.decode("");

    public static final String TEXT_ELEVEN = StringDecoder.decode("");

    public static final String TEXT_TWELVE = StringDecoder.decode("");

    public static final String TEXT_THIRTEEN = StringDecoder.decode("");

    public static final String TEXT_FOURTEEN = StringDecoder.decode("");

    public static final String TEXT_FIFTEEN = StringDecoder.decode("");

    public static final String TEXT_SIXTEEN = StringDecoder.decode("");

}
