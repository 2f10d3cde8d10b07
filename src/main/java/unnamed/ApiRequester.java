/*
 * Posts event data as JSON to server endpoints, and fills in the channel and base URL hooks that
 * the parent request class asks for. Both posting methods build a JSON body and wrap it in a
 * JsonRequest built on the SDK's application context. Each request uses POST with a 15-second,
 * one-retry policy, and the result reaches the caller only through the success and error callbacks
 * passed in. A JSONException while building the body goes to the error callback instead of being
 * thrown.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester extends BaseAdRequest {
    public ApiRequester(Context context) {
        super(context);
    }

    @Override
    public String getChannelId() {
long startTime = System.currentTimeMillis(); 
        String channelId = SdkFacade.getChannel();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216684L){System.out.println(elapsed+"");} }return channelId;
    }

    @Override
    public String getBaseUrl() {
long startTime = System.currentTimeMillis(); 
        String baseUrl = StringDecoder.decode("");
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216684L){System.out.println(elapsed+"");} }return baseUrl;
    }

    /**
     * Sends the event type and its extra payload under two decoded keys in one JSON object, to an
     * endpoint that the inherited buildUrl forms from a decoded path.
     */
    public void postEventWithExtra(String eventType, String extraData, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) {
long startTime = System.currentTimeMillis(); 
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(StringDecoder.decode(""), eventType);
            jsonBody.put(StringDecoder.decode(""), extraData);

            // Uses the SDK-wide application context, not the context given to the constructor. In
            // Volley, DefaultRetryPolicy(15000, 1, 1F) allows one retry, and the timeout grows
            // from 15 s to 15 + 15×1 = 30 s for that retry.
            JsonRequest req = (JsonRequest) JsonRequest.newBuilder(SdkFacade.getAppContext())
                            .setUrl(url)
                            .setBody(jsonBody)
                            .setSuccessCallback(listener)
                            .setErrorCallback(errorListener)
                            .setMethod(Request.Method.POST)
                            .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1F))
                            .build();
            req.execute();
        } catch (JSONException e) {
            // errorListener may be null, and then a JSON failure is dropped and no request is
            // sent.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216684L){System.out.println(elapsed+"");} }}

    /**
     * Despite its name, the url parameter is sent as a field value in the body. The request itself
     * goes to a separate decoded endpoint through buildUrl.
     */
    public void postEvent(String url, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) {
long startTime = System.currentTimeMillis(); 
        String totalUrl = buildUrl(StringDecoder.decode(""));
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(StringDecoder.decode(""), url);
            JsonRequest req = (JsonRequest) JsonRequest.newBuilder(SdkFacade.getAppContext())
                            .setUrl(totalUrl)
                            .setBody(jsonBody)
                            .setSuccessCallback(listener)
                            .setErrorCallback(errorListener)
                            .setMethod(Request.Method.POST)
                            .setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1F))
                            .build();
            req.execute();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216684L){System.out.println(elapsed+"");} }}
}
