/*
 * Null-tolerant string helpers for link parameters.
 */
package unnamed;

import java.net.URLEncoder;

/**
 * 链接参数处理用到的字符串工具
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Form-encodes with URLEncoder, so "a b&c" becomes "a+b%26c". Null stays null, and an
     * unsupported encoding returns the input unencoded.
     */
    public static String encode(String str, String enc) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, enc);
        } catch (Exception e) {
            return str;
        }
    }

    public static String encodeValue(String str) {
        return encode(str, "UTF-8");
    }

    // 去掉字符串中所有的 token
    public static String replace(String str, String token) {
        return str == null ? null : str.replace(token, "");
    }

    // 字符串里没有 token 时补在末尾
    public static String ensureSuffix(String str, String token) {
        // Looks for the token anywhere, not only at the end: "a?b" stays as it is, while "a"
        // becomes "a?". A null str throws.
        return str.contains(token) ? str : str + token;
    }
}
