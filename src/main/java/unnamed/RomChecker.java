/*
 * Lowercases Build.MANUFACTURER, treating null as empty, and returns true if it contains any of
 * six listed substrings. For example, "HUAWEI" becomes "huawei" and matches.
 */
package unnamed;

import android.os.Build;

public class RomChecker {

    /**
     * 厂商定制 ROM（MIUI、EMUI、ColorOS、FuntouchOS 等）
     */
    public static boolean isCustomRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("huawei") || manufacturer.contains("honor")
                || manufacturer.contains("oppo") || manufacturer.contains("vivo") || manufacturer.contains("meizu");
    }
}
