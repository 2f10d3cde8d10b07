/*
 * Appends the current local time as yyyyMMdd_HHmmssSSS, so two names made in the same millisecond
 * are identical.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameHelper {

    public static String generateName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
    }
}
