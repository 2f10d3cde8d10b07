/*
 * Returns single-line Base64 of the text's UTF-8 bytes, or an empty string for null or empty text;
 * for example "ab" gives "YWI=".
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 竞价请求里的明文字段编码后再上送
 */
public class TokenEncoder {

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
