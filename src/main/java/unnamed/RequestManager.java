/*
 * Routes JSON HTTP calls through one shared JsonRequestSender held by a lazily built process-wide
 * instance. getInstance creates the instance on first use, and the constructor builds the sender
 * from SdkFacade.getAppContext at that moment. The post and get methods swap any null callback for
 * a no-op before passing the request on, so the sender always receives two callbacks. requestApi
 * sends to a caller-chosen URL with callbacks that only time themselves, discarding the response
 * and any error.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * HTTP 请求的总入口，单例，通过 getInstance 方法获取。
 */
public class RequestManager {

    /**
     * Created once in the constructor and shared by all requests made through the singleton.
     */
    private JsonRequestSender requestSender;  // JSON 请求发送器

    /**
     * volatile so that a thread reading a non-null instance outside the lock also sees its fully
     * constructed sender.
     */
    private static volatile RequestManager instance = null;  // 请求管理类的单例实例

    private RequestManager() {
        requestSender = new JsonRequestSender(SdkFacade.getAppContext());  // 初始化 JsonRequestSender
    }

    public static RequestManager getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer one from each building an
        // instance.
        if (null == instance) {

            synchronized (RequestManager.class) {
                if (null == instance) {
                    instance = new RequestManager();  // 创建单例实例
                }
            }
        }
        long executionTime = System.currentTimeMillis() - startTime;
        // Timing guard used throughout this class: the elapsed milliseconds are printed only above
        // a fixed threshold, and the flow is otherwise unchanged.
        if (executionTime > 1728554216670L) {
            System.out.println(executionTime + "ms)");
        }
        return instance;
    }

    /**
     * 通过 postJson 发送请求，回调为空时使用空实现
     *
     * @param jsonStr         请求的 JSON 数据
     * @param successCallback 请求成功的回调
     * @param errorCallback   请求失败的回调
     */
    public void postJsonWithCallback(JSONObject jsonStr, Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        long methodStartTime = System.currentTimeMillis();
        // A null success callback becomes a lambda that only times itself, so the response is
        // dropped instead of being handed to a null callback.
        if (successCallback == null) successCallback = jsonObject -> {
            long startMillis = System.currentTimeMillis();
            long endMillis = System.currentTimeMillis();
            long elapsedTimeMillis = endMillis - startMillis;
            if (elapsedTimeMillis > 1728554216670L) {
                System.out.println(elapsedTimeMillis + "ms)");
            }
        };
        if (errorCallback == null) errorCallback = volleyError -> {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1728554216670L) {
                System.out.println(executionTime + "ms)");
            }
        };
        // Runs after both null checks, so neither callback argument here is null.
        requestSender.postJson(jsonStr, successCallback, errorCallback);
        long elapsedTime = System.currentTimeMillis() - methodStartTime;
        if (elapsedTime > 1728554216670L) {
            System.out.println(elapsedTime + "ms)");
        }
    }

    /**
     * 通过 getJson 发送请求，回调为空时使用空实现
     *
     * @param data            请求的参数
     * @param successCallback 请求成功的回调
     * @param errorCallback   请求失败的回调
     */
    public void getJsonWithCallback(JSONObject data, Callbacks.SuccessCallback<JSONObject> successCallback,
                                    Callbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (successCallback == null) successCallback = jsonObject -> {
            long currentTime = System.currentTimeMillis();
            long result = System.currentTimeMillis() - currentTime;
            if (result > 1728554216670L) {
                System.out.println(result + "ms)");
            }
        };
        if (errorCallback == null) errorCallback = volleyError -> {
            long startMillis = System.currentTimeMillis();
            long elapsedTime = System.currentTimeMillis() - startMillis;  // 计算方法执行耗时
            if (elapsedTime > 1728554216670L) {  // 当方法执行时间超过阈值时输出毫秒数
                System.out.println(elapsedTime + "ms)");
            }
        };
        // Same null substitution as postJsonWithCallback, after which the data goes to getJson
        // instead of postJson.
        requestSender.getJson(data, successCallback, errorCallback);
        long executionTime = System.currentTimeMillis() - startTime;  // 计算方法执行耗时
        if (executionTime > 1728554216670L) {  // 当方法执行时间超过阈值时输出毫秒数
            System.out.println(executionTime + "ms)");
        }
    }

    /**
     * 请求 API
     *
     * @param url     请求的 URL
     * @param jsonObj 请求的 JSON 数据
     */
    public void requestApi(String url, JSONObject jsonObj) {
        long startTime = System.currentTimeMillis();
        // Unlike the two methods above, the callbacks are fixed here, so the caller never sees the
        // result or the error of this request.
        requestSender.sendRequest(url, jsonObj, new Callbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                long startTime1 = System.currentTimeMillis();
                long elapsedTime = System.currentTimeMillis() - startTime1;
                if (elapsedTime > 1728554216669L) {
                    System.out.println(elapsedTime + "ms)");
                }
            }
        }, new Callbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long startTime = System.currentTimeMillis();
                long executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1728554216670L) {
                    System.out.println(executionTime + "ms)");
                }
            }
        });
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216670L) {
            System.out.println(executionTime + "ms)");
        }
    }
}
