package unnamed;

import android.content.Context;

/** Vendor device-id sources for debug builds; none is readable on this device, so each answers "". */
public class PropertyReader {
    public static String read(Context context, String manufacturer) {
        return "";
    }

    public static String readPrimary(Context context, String manufacturer) {
        return "";
    }

    public static String readSecondary(Context context, String manufacturer) {
        return "";
    }
}
