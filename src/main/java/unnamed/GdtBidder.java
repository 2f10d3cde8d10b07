/*
 * Builds a bid request for an ad slot, sends it to a bidding endpoint and turns the reply into a
 * GDTS2SBiddingBean.Resp handed to a callback. requestBid chooses between two paths on a config
 * flag. The full path fills a BidRequest object, serializes it to JSON and posts it with Volley,
 * then rebuilds the protobuf response by hand from the JSON reply. The lite path builds the
 * protobuf request directly, runs most string fields through TokenEncoder and submits it through
 * RpcCall, which returns a parsed Resp. Both paths add the same device, app and network details
 * from the helpers here, and each reports its outcome through onSuccess or onFail.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通招标
 */
public final class GdtBidder extends AdSourceBase{

    /**
     * Package name checked by isWxInstalled; it is set once in the static block below.
     */
    private static final String wxPackageName;
    /**
     * Name of the static field that getOpensdkVer reads by reflection from the class named in
     * className.
     */
    private static final String fieldName;
    /**
     * Fully qualified class name loaded by getOpensdkVer. If it cannot be found at run time, the
     * version reads as empty.
     */
    private static final String className;

    static {
        // All three names come from decoded constants and never change after class initialisation.
        wxPackageName = StringDecoder.decode("");
        fieldName = StringDecoder.decode("");
        className = StringDecoder.decode("");
    }

    /**
     * 获取opensdk版本
     */
    public static String getOpensdkVer() {
        // Any failure returns "" instead of throwing, so callers can put the result straight into
        // a request. This covers a missing class, a missing field, a non-String value or access
        // errors.
        long start = System.currentTimeMillis();
        try {
            Class<?> wxApiClass = Class.forName(className);
            Field verField = wxApiClass.getDeclaredField(fieldName);
            verField.setAccessible(true);
            // The Class object passed to get is ignored for a static field, so this reads the
            // static value; an instance field would make get throw, and the catch below returns
            // "".
            Object wxSdkVersion = verField.get(wxApiClass);
            if (wxSdkVersion == null) {
                long __cost = System.currentTimeMillis() - start;
                // This timing block only prints the elapsed milliseconds when they exceed the
                // constant; the returned value does not depend on it. The same pattern recurs in
                // every method of this class.
                if (__cost > 1728554215387L) {
                    System.out.println(__cost + "");
                }
                return "";
            }
            // A value that is not a String throws ClassCastException here, which the Throwable
            // catch turns into "".
            String sVer = (String) wxSdkVersion;
            long __cost = System.currentTimeMillis() - start;
            if (__cost > 1728554215387L) {
                System.out.println(__cost + "");
            }
            return sVer;
        } catch (Throwable t) {
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215387L) {
            System.out.println(__cost + "");
        }
        return "";
    }

    /**
     * Delegates to isPackageInstalled with the decoded package name, so an empty name or a lookup
     * failure both give false.
     */
    public static boolean isWxInstalled() {
        long start = System.currentTimeMillis();
        boolean ret = isPackageInstalled(wxPackageName);
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215387L) {
            System.out.println(__cost + "");
        }
        return ret;
    }

    /**
     * 获取网络类型
     */
    private int getConnectionType() {
        // Maps the NetworkUtils type to the numeric codes the bid request carries. Ethernet gives
        // 1, WiFi 2, 2G 4, 3G 5 and 4G 6. Any other type keeps the default 0, as does an exception
        // from the lookup.
        long start = System.currentTimeMillis();
        int connectionType = 0;
        try {
            // 获取网络类型
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                // 以太网
                connectionType = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                // WiFi
                connectionType = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                // 2G
                connectionType = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                // 3G
                connectionType = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                // 4G
                connectionType = 6;
            }
        } catch (Exception e) {
            // The exception is only printed and connectionType keeps whatever value it had, 0 if
            // no branch ran.
            e.printStackTrace();
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215386L) {
            System.out.println(__cost + "");
        }
        return connectionType;
    }

    /**
     * Full path: the request goes out as JSON over a Volley POST and the reply is parsed field by
     * field. posId doubles as the impression tag id and as the key for the SDK info in the ext
     * block. extString travels unchanged in device.extra. The callback may fire synchronously,
     * before this method returns, if building the JSON body throws.
     */
    private void requestBidFull(String appId, String posId, String buyerId, String extString, final ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        // 构造招标请求
        final BidRequest bidReq = new BidRequest();
        // The request id and the impression id below both use the device id, so every request from
        // one device carries the same ids.
        bidReq.id = SdkFacade.getDeviceId(); // 请求id
        final BidRequest.Imp imp = new BidRequest.Imp();
        imp.id = SdkFacade.getDeviceId(); // 展示id
        // The floor currency comes from a decoded constant, the same one the lite path sets with
        // setBidfloorcur.
        imp.bidFloorCur = StringDecoder.decode("");
        imp.tagId = posId;
        BidRequest.Imp.Video video = new BidRequest.Imp.Video();
        // Video size uses the app screen dimensions, while the device block below pairs the full
        // screen height with the app screen width.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        List<BidRequest.Imp> impList = new ArrayList<BidRequest.Imp>();
        impList.add(imp);
        bidReq.imps = impList;

        BidRequest.App app = new BidRequest.App();
        app.id = appId; // 媒体标识
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(SdkFacade.getAppContext());
        bidReq.app = app;
        // 设备相关信息
        final BidRequest.Device dev = new BidRequest.Device();
        dev.ua = IdProvider.getWebUserAgent();
        // dev.h and dev.w also serve as the fallback height and width for each parsed bid in the
        // response handler, which is why dev is final.
        dev.h = ScreenUtils.getScreenHeight();
        dev.w = ScreenUtils.getAppScreenWidth();
        dev.connectionType = getConnectionType();
        dev.imei = IdProvider.getImei(SdkFacade.getAppContext());
        // The hash is derived from the IMEI just read, so both fields describe the same
        // identifier.
        dev.imeiHash = Hasher.hash(dev.imei);
        dev.extra = extString;
        // 地域信息
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        dev.geo = geo;

        dev.make = Build.MANUFACTURER;
        dev.model = Build.MODEL;
        dev.os = StringDecoder.decode("");
        dev.osv = Build.VERSION.RELEASE;
        dev.devicetype = StringDecoder.decode("");
        dev.language = StringDecoder.decode("");

        BidRequest.Device.DeviceIds deviceIds = new BidRequest.Device.DeviceIds();
        // OAID comes from the SDK local store and Android ID from DeviceUtils; both sit in the
        // device ext object rather than on the device itself.
        deviceIds.oaid = SdkFacade.getLocalStore().getOaid();
        deviceIds.androidId = DeviceUtils.getAndroidId(SdkFacade.getAppContext());
        dev.ext = deviceIds;

        bidReq.device = dev;

        BidRequest.Ext extInfo = new BidRequest.Ext();
        extInfo.buyerId = buyerId;
        extInfo.wxInstalled = isWxInstalled();
        extInfo.opensdkVer = getOpensdkVer();
        // The SDK info is requested for this specific position id, so it must be the same posId
        // set as the tag id above.
        extInfo.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidReq.ext = extInfo;

        final String url = StringDecoder.decode("");
        try {
            // 将post请求数据转换为json对象形式
            final JSONObject postData = new JSONObject(JSON.toJSONString(bidReq));
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + postData.toString());
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
            // Queues the POST on the shared request queue. Exactly one of the two listeners below
            // reports the outcome once the request completes.
            HttpClient2.getRequestQueue(SdkFacade.getAppContext()).add(new JsonObjectRequest(Request.Method.POST, url, postData, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    long start = System.currentTimeMillis();
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    try {
                        // Top-level reply fields are copied into the builder with "" as the
                        // default, so absent keys never leave a protobuf string unset.
                        GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder().setId(response.optString(StringDecoder.decode(""), "")).setBidid(response.optString(StringDecoder.decode(""), "")).setCur(response.optString(StringDecoder.decode(""), "")).setToken(response.optString(StringDecoder.decode(""), "")).setNbr(response.optString(StringDecoder.decode(""), ""));

                        JSONArray seatBidArray = response.optJSONArray(StringDecoder.decode(""));
                        // A missing or empty seat bid array still yields a successful response
                        // with no seat bids.
                        if (seatBidArray != null && seatBidArray.length() > 0) {
                            for (int s = 0; s < seatBidArray.length(); ++s) {
                                JSONObject seatBidObject = seatBidArray.optJSONObject(s);
                                // Null entries in the array are skipped, so the built response can
                                // hold fewer seat bids than the JSON array has entries.
                                if (seatBidObject != null) {
                                    GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(seatBidObject.optString(StringDecoder.decode(""), ""));

                                    JSONArray bidArr = seatBidObject.optJSONArray(StringDecoder.decode(""));
                                    if (bidArr != null && bidArr.length() > 0) {
                                        for (int b = 0; b < bidArr.length(); ++b) {
                                            final JSONObject bidObj = bidArr.optJSONObject(b);
                                            if (bidObj != null) {
                                                // The price is read as a string and parsed with
                                                // Double.parseDouble, whose default comes from a
                                                // decoded constant. A non-numeric price throws, the
                                                // catch below turns it into onFail, and the whole
                                                // response is dropped. Missing h or w fall back to
                                                // the device height and width sent in the request.
                                                GDTS2SBiddingBean.Bid bid = GDTS2SBiddingBean.Bid.newBuilder().setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(""), StringDecoder.decode("")))).setLurl(bidObj.optString(StringDecoder.decode(""), "")).setNurl(bidObj.optString(StringDecoder.decode(""), "")).setId(bidObj.optString(StringDecoder.decode(""), "")).setImpid(bidObj.optString(StringDecoder.decode(""), "")).setCid(bidObj.optString(StringDecoder.decode(""), "")).setCrid(bidObj.optString(StringDecoder.decode(""), "")).setBundle(bidObj.optString(StringDecoder.decode(""), "")).setH(bidObj.optInt(StringDecoder.decode(""), dev.h)).setW(bidObj.optInt(StringDecoder.decode(""), dev.w)).build();
                                                seatBidBuilder.addBid(bid);
                                            }
                                        }
                                    }
                                    // A seat bid is added even when its bid array is missing or
                                    // empty, leaving it with zero bids.
                                    builder.addSeatbid(seatBidBuilder.build());
                                }
                            }
                        }
                        callback.onSuccess(builder.build());
                    } catch (Exception e) {
                        // Any parse error reports only the exception message, and onSuccess is not
                        // called for this response.
                        callback.onFail(e.getMessage());
                    }
                    long __cost = System.currentTimeMillis() - start;
                    if (__cost > 1728554215387L) {
                        System.out.println(__cost + "");
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    long start = System.currentTimeMillis();
                    // The message starts from a decoded default and is replaced by the Volley
                    // error message when an error object is present; that message can itself be
                    // null.
                    String message = StringDecoder.decode("");
                    if (error != null) {
                        message = error.getMessage();
                    }
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + message);
                    Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onFail(message);
                    long __cost = System.currentTimeMillis() - start;
                    if (__cost > 1728554215387L) {
                        System.out.println(__cost + "");
                    }
                }
            }));
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215386L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * Returns true only when the package manager finds a PackageInfo for the name. A null or empty
     * name returns false without a lookup.
     */
    public static boolean isPackageInstalled(String packageName) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            long __cost = System.currentTimeMillis() - start;
            if (__cost > 1728554215387L) {
                System.out.println(__cost + "");
            }
            return false;
        }
        try {
            // An unknown package makes getPackageInfo throw rather than return null, and the catch
            // below turns that into false.
            PackageInfo packageInfo = SdkFacade.getAppContext().getPackageManager().getPackageInfo(packageName, 256);

            boolean ret = packageInfo != null;
            long __cost = System.currentTimeMillis() - start;
            if (__cost > 1728554215387L) {
                System.out.println(__cost + "");
            }
            return ret;
        } catch (Throwable e) {
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215387L) {
            System.out.println(__cost + "");
        }
        return false;
    }

    /**
     * Lite path: builds the protobuf request directly and lets RpcCall handle transport and
     * response parsing. Most string fields pass through TokenEncoder, while the decoded constants
     * for currency, country, os, device type and language go in as they are. Unlike the full path,
     * it sets no request or impression id, no IMEI hash and no extra string.
     */
    private void requestBidLite(String appId, String posId, String buyerId, final ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        int connectionType = getConnectionType();

        // The buyer id is encoded here, while the full path sends it unencoded in BidRequest.Ext.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(TokenEncoder.encode(buyerId)).setWxInstalled(isWxInstalled()).setOpensdkVer(getOpensdkVer()).setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId)).build();
        GDTS2SBiddingBean.App.Builder appBuilder = GDTS2SBiddingBean.App.newBuilder().setId(TokenEncoder.encode(appId)).setBundle(TokenEncoder.encode(AppUtils.getAppPackageName())).setName(TokenEncoder.encode(getAppName(SdkFacade.getAppContext())));
        GDTS2SBiddingBean.Imp.Builder impBuilder = GDTS2SBiddingBean.Imp.newBuilder().setBidfloorcur(StringDecoder.decode("")).setTagid(TokenEncoder.encode(posId));
        GDTS2SBiddingBean.Video.Builder videoBuilder = GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight()).setW(ScreenUtils.getAppScreenWidth());
        GDTS2SBiddingBean.Video impvideo = videoBuilder.build();
        impBuilder.setVideo(impvideo);

        GDTS2SBiddingBean.Imp banimp = impBuilder.build();
        GDTS2SBiddingBean.Geo geo = GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build();
        GDTS2SBiddingBean.DeviceExt deviceExt = GDTS2SBiddingBean.DeviceExt.newBuilder().setOaid(TokenEncoder.encode(SdkFacade.getLocalStore().getOaid())).setAndroidId(TokenEncoder.encode(DeviceUtils.getAndroidId(SdkFacade.getAppContext()))).build();
        // The IMEI is sent in the ifa field here, whereas the full path uses the imei field.
        GDTS2SBiddingBean.Device.Builder deviceBuilder = GDTS2SBiddingBean.Device.newBuilder().setUa(TokenEncoder.encode(IdProvider.getWebUserAgent())).setH(ScreenUtils.getScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).setConnectiontype(connectionType).setIfa(TokenEncoder.encode(IdProvider.getImei(SdkFacade.getAppContext()))).setMake(TokenEncoder.encode(Build.MANUFACTURER)).setModel(TokenEncoder.encode(Build.MODEL)).setOsv(TokenEncoder.encode(Build.VERSION.RELEASE)).setOs(StringDecoder.decode("")).setDevicetype(StringDecoder.decode("")).setLanguage(StringDecoder.decode(""));

        deviceBuilder.setGeo(geo);
        deviceBuilder.setExt(deviceExt);

        GDTS2SBiddingBean.Device nativeDeviceBuilder = deviceBuilder.build();
        // The app builder is passed unbuilt; the protobuf builder setter builds it when the
        // request is assembled.
        GDTS2SBiddingBean.Req.Builder builder = GDTS2SBiddingBean.Req.newBuilder().setExt(ext).setApp(appBuilder).addImp(banimp).setDevice(nativeDeviceBuilder);


        // The request is signed with a string built from the version for the current state and two
        // decoded constants. It is retried once and submitted asynchronously, and the success
        // listener receives an already-parsed Resp.
        RpcCall.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance()).setBody(builder.build()).setSign(DeviceParams.buildSignString(DeviceParams.getVersionByState(), StringDecoder.decode(""), StringDecoder.decode(""))).setRetries(1).setSuccessListener(new Response.Listener<GDTS2SBiddingBean.Resp>() {

            @Override
            public void onResponse(GDTS2SBiddingBean.Resp response) {
                long start = System.currentTimeMillis();
                if (Logger.isEnabled()) {
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + response);
                }
                // The parsed response is forwarded unchanged, with no validation of its seat bids.
                callback.onSuccess(response);
                long __cost = System.currentTimeMillis() - start;
                if (__cost > 1728554215387L) {
                    System.out.println(__cost + "");
                }
            }
        }).setErrorListener(new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                long start = System.currentTimeMillis();
                callback.onFail(e.getMessage());
                long __cost = System.currentTimeMillis() - start;
                if (__cost > 1728554215387L) {
                    System.out.println(__cost + "");
                }
            }
        }).build().submit();
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215386L) {
            System.out.println(__cost + "");
        }
    }

    /**
     * Returns the single instance held by InstanceHolder, which is created when the holder class
     * is first initialised.
     */
    public static GdtBidder getInstance() {
        long start = System.currentTimeMillis();
        GdtBidder ret = InstanceHolder.getInstance();
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215385L) {
            System.out.println(__cost + "");
        }
        return ret;
    }

    /**
     * JVM class initialisation creates the instance lazily and only once, even when several
     * threads call getInstance together.
     */
    public static class InstanceHolder {

        private static final GdtBidder instance = new GdtBidder();

        private InstanceHolder() {
        }

        public static GdtBidder getInstance() {
            long start = System.currentTimeMillis();
            GdtBidder ret = instance;
            long __cost = System.currentTimeMillis() - start;
            if (__cost > 1728554215385L) {
                System.out.println(__cost + "");
            }
            return ret;
        }
    }

    /**
     * The application context is passed to AdSourceBase, so the singleton does not hold an
     * Activity context.
     */
    private GdtBidder() {
        super(SdkFacade.getAppContext());
    }

    /**
     * Tries AppUtils first, then the application label from the package manager when that result
     * is empty. Both steps swallow exceptions, so the worst case is "".
     */
    private String getAppName(Context context) {
        long start = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignore) {
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignore) {
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215387L) {
            System.out.println(__cost + "");
        }
        return appName;
    }


    @Override
    public String getPlatformName() {
        long start = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215386L) {
            System.out.println(__cost + "");
        }
        // Always returns null.
        return null;
    }

    /**
     * Dispatches on the enabled flag from AdConfigManager2 to the full or lite path. Parameters
     * are passed by position: the first becomes the app id, the second the position/tag id and the
     * third the buyer id. The fourth is used only by the full path as the device extra string; the
     * lite path ignores it.
     */
    public void requestBid(String sdkSource, String sdkAppId, String sdkAppName, String userGuid, ResultCallback3<GDTS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        if (AdConfigManager2.getInstance().isEnabledFlag()) {
            requestBidFull(sdkSource, sdkAppId, sdkAppName, userGuid, callback);
        } else {
            requestBidLite(sdkSource, sdkAppId, sdkAppName, callback);
        }
        long __cost = System.currentTimeMillis() - start;
        if (__cost > 1728554215386L) {
            System.out.println(__cost + "");
        }
    }
}
