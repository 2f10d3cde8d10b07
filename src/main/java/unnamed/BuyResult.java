/*
 * Immutable pair of code and message; of builds one from a Volley error.
 */
package unnamed;

import com.android.volley.VolleyError;

/**
 * 购买失败的结果：错误码与信息
 */
public class BuyResult {
    private final int code;
    private final String message;

    public BuyResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static BuyResult of(VolleyError error) {
        // Uses the HTTP status when a response arrived, and -1 otherwise, as for a timeout or a
        // lost connection.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new BuyResult(code, error.getMessage());
    }
}
