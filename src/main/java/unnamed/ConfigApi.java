/*
 * Ad configuration requests built on BaseAdRequest. Each method sends a JSON body to a path passed
 * through buildUrl and answers through success or error callbacks. loadPosition fills the body
 * from a PositionRequest and parses the reply into a PositionConfigBean with fastjson. The three
 * fetch methods send an empty body and hand back the raw JSONObject.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置接口：广告位配置、预加载配置、产品 ID 映射、高 eCPM 配置
 */
public class ConfigApi extends BaseAdRequest {

    public ConfigApi(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        // Path this request reports to BaseAdRequest; it comes from StringDecoder, like the body
        // keys below.
        return StringDecoder.decode("");
    }

    public void loadPosition(PositionRequest request, Callbacks.SuccessCallback<PositionConfigBean> successCallback,
                             Callbacks.ErrorCallback errorCallback) {
        // The two bid fields are optional and are left out of the body entirely when null, rather
        // than sent as JSON null.
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), request.getPositionId());
            body.put(StringDecoder.decode(""), request.getRequestId());
            body.put(StringDecoder.decode(""), request.getSourceName());
            body.put(StringDecoder.decode(""), request.getMaxLoaders());
            body.put(StringDecoder.decode(""), request.getFlagCategory());
            body.put(StringDecoder.decode(""), request.getBatchSize());
            if (request.getBidEcpm() != null) {
                body.put(StringDecoder.decode(""), request.getBidEcpm());
            }
            if (request.getBidIds() != null) {
                // Wrapping the IDs in a JSONArray makes them go out as a JSON array.
                body.put(StringDecoder.decode(""), new JSONArray(request.getBidIds()));
            }
        } catch (JSONException e) {
            // A JSONException while filling the body, for example from a non-finite number, is
            // reported as a VolleyError, and no request is sent.
            errorCallback.onError(new VolleyError(e));
            return;
        }
        sendRequest(buildUrl(StringDecoder.decode("")), body, response -> {
            PositionConfigBean bean = null;
            try {
                // The response is re-serialised to text so that fastjson can map it onto
                // PositionConfigBean; on failure errorCallback gets a ParseError and success is
                // skipped.
                bean = JSON.parseObject(response.toString(), PositionConfigBean.class);
            } catch (Exception e) {
                errorCallback.onError(new ParseError(e));
                return;
            }
            // Called outside the try, so an exception thrown by the success callback itself is not
            // reported as a parse error.
            successCallback.onSuccess(bean);
        }, errorCallback);
    }

    /**
     * The fetch methods send an empty JSON object and pass the reply on unparsed.
     */
    public void fetchPreLoadConfig(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        sendRequest(buildUrl(StringDecoder.decode("")), new JSONObject(), successCallback, errorCallback);
    }

    public void fetchProdIdMappings(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        sendRequest(buildUrl(StringDecoder.decode("")), new JSONObject(), successCallback, errorCallback);
    }

    public void fetchHighEcpmConfig(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        sendRequest(buildUrl(StringDecoder.decode("")), new JSONObject(), successCallback, errorCallback);
    }
}
