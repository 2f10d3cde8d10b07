/*
 * Holds process-wide static references to a callback, loader, ad slot and listener, plus shared
 * int constants and one text value; reset() sets the four references to null.
 */
package unnamed;

/**
 * 全局状态
 */

public final class GlobalState {

    public static  SdkCallback callback;
    public static SdkLoader loader;
    public static AdSlot adSlot;
    public static SdkListener listener;
    public static final int VALUE_0 = 0x0;
    public static final int VALUE_1 = 0x1;
    public static final int VALUE_2 = 0x2;
    public static final int VALUE_1500 = 0x5dc;
    public static final int VALUE_60500 = 0xec54;
    public static final String TEXT = StringDecoder.decode("");
    public static void reset() {


        callback = null;
        loader = null;
        adSlot = null;
        listener = null;

    }

}
