/*
 * Computes Convert.sign over the header object and writes the result back into that same header
 * under a decoded key.
 */
package unnamed;

import com.yao.guang.convert.Convert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求头签名：对请求头内容签名后写回
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static void sign(JSONObject header) throws JSONException {
        header.put(StringDecoder.decode(""), Convert.sign(header));
    }
}
