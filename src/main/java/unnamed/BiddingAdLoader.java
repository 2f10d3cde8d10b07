/*
 * Adds Baidu SDK bidding to the ad loader: it keeps a price parsed from a raw string, builds
 * ordered parameter maps for a won or lost auction, and passes them to biddingSuccess or
 * biddingFail on whichever SDK ad type the subclass returns from getAdObject. notifyBidWin and
 * onBidLost are the two reporting entry points. Each map is built from this loader's eCPM, the
 * other loader's eCPM, a reason code taken from a source name, and the current time in seconds.
 * The price field written by parsePrice is read back by getPriceStatus, so the status sent on a
 * loss depends on whether parsePrice ran and what input it got. buildRequestParameters attaches
 * cached report values to a Baidu request, and cacheBidFields reads fields by reflection from the
 * object made by createAdObject and stores them in AdInfoStore.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Starts at the MIN_PRICE marker so getPriceStatus can tell that parsePrice has not run yet.
     * parsePrice then overwrites it with a parsed price, NO_PRICE or ERROR_PRICE.
     */
    private double price = MIN_PRICE;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so it acts only
     * as the unset marker that getPriceStatus compares against with ==.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;
    /**
     * parsePrice stores this when the raw string can't be parsed. getPriceStatus has no branch for
     * it, so it is reported through the last branch, the same way as a parsed price.
     */
    private static final double ERROR_PRICE = -2;
    /**
     * parsePrice stores this when the raw string is null or empty.
     */
    private static final double NO_PRICE = -1;

    /**
     * Passes every argument unchanged to AdLoader and adds no state beyond the price field.
     */
    public BiddingAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 listener, AdContainer adContainer, String locationId) {
        super(context, request, positionConfig, listener, adContainer, locationId);
    }

    /**
     * 开启竞价
     *
     * @return true表示开启，false表示未开启
     */
    @Override
    public boolean isBidding() {
        Long start = System.currentTimeMillis();
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        // Returns true on every call, so each subclass takes part in bidding unless it overrides
        // this.
        return true;
    }

    /**
     * 根据广告状态返回上报用的原因码
     */
    private int getLoaderCode(AdLoader loader) {
        // Maps the loader's source name to a report code by testing six decoded names in turn and
        // returning 1, 2, 3, 4, 5 or 9 for the first match.
        String name = null;
        Long start = System.currentTimeMillis();
        // The decoded string is the receiver of equals, so a null source name just fails each test
        // instead of throwing.
        if (loader != null) {
            name = loader.getSourceName();
            String statusForCode1 = StringDecoder.decode("");
            if (statusForCode1.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 1;
            }

            String statusForCode2 = StringDecoder.decode("");
            if (statusForCode2.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 2;
            }

            String statusForCode3 = StringDecoder.decode("");
            if (statusForCode3.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 3;
            }

            String statusForCode4 = StringDecoder.decode("");
            if (statusForCode4.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 4;
            }

            String statusForCode5 = StringDecoder.decode("");
            if (statusForCode5.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 5;
            }

            String statusForCode9 = StringDecoder.decode("");
            if (statusForCode9.equals(name)) {
                {
                    Long end = System.currentTimeMillis();
                    if (end - start > 1728554213019l + 1)
                        System.out.println(end - start + "");
                }
                return 9;
            }

            {
                Long end = System.currentTimeMillis();
                if (end - start > 1728554213019l + 1)
                    System.out.println(end - start + "");
            }

            // A source name that matches none of the six gets 10.
            return 10;
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        // A null loader also gets 10, the same code as an unmatched name.
        return 10;
    }

    /**
     * 构建上报竞价成功的参数map
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader loader) {
        Long start = System.currentTimeMillis();
        // LinkedHashMap keeps insertion order, so the SDK sees the entries in the order they are
        // put here.
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        String bidPriceKey = StringDecoder.decode("");
        // Bid price in cents from computeBidPrice. It uses the given loader as the loser, or only
        // this loader's eCPM when that is null.
        resultMap.put(bidPriceKey, computeBidPrice(loader));
        String reasonKey = StringDecoder.decode("");
        resultMap.put(reasonKey, getLoaderCode(loader));
        String timestampKey = StringDecoder.decode("");
        // Epoch seconds cast to int. Dividing by 1000 before the cast keeps the value inside int
        // range.
        resultMap.put(timestampKey, (int) (System.currentTimeMillis() / 1000));
        // With a loader, the result entry is 3 if that loader won and 1 if not. Without one, 4 is
        // put under a key decoded on its own. For example, notifyBidWin passes null here, so its
        // map holds 4 and reason code 10.
        if (loader != null) {
            String bidResultKey = StringDecoder.decode("");
            resultMap.put(bidResultKey, loader.isBiddingWon() ? 3 : 1); // 竞价成功的话是栏位是3，没有竞胜的话是1
        } else {
            String noLoaderResultKey = StringDecoder.decode("");
            resultMap.put(noLoaderResultKey, 4);
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return resultMap;
    }

    public RequestParameters.Builder buildRequestParameters() {
        Long start = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();

        // The report map is chosen by ad type and by whether adState is the loaded value 5.
        ArrayMap<String, String> map = RecordCache.getInstance().buildReportMap(getAdType(), isLoadedState());

        LogUtil.verbose(logTag, StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + isLoadedState() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (map == null ? "" : map.toString()));

        // When there is no map, no extras are added and nothing is saved, but the empty builder is
        // still returned.
        if (map != null) {
            // Adds four custom extras. Each value is looked up in the report map under its own
            // decoded key.
            builder.addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")));

            // Saves the whole map's string form, not just the four values copied into the builder.
            AdInfoStore.saveRequestParams(map.toString());
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return builder;
    }

    public LinkedHashMap<String, Object> buildFailureParams(AdLoader loader) {
        Long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        String priceStatusKey = StringDecoder.decode("");
        // The price status comes from whatever the last parsePrice call left in the price field,
        // or from the unset marker.
        resultMap.put(priceStatusKey, getPriceStatus());
        if (loader != null) {
            String loaderPriceKey = StringDecoder.decode("");
            // The loser's eCPM in cents, computed with BigDecimal and truncated. For example,
            // 12.345 becomes 1234.500 and then 1234.
            resultMap.put(loaderPriceKey, BigDecimal.valueOf(loader.getEcpm()).multiply(BigDecimal.valueOf(100)).intValue());
        }
        String reasonKey = StringDecoder.decode("");
        resultMap.put(reasonKey, getLoaderCode(loader));
        String timestampKey = StringDecoder.decode("");
        resultMap.put(timestampKey, (int) (System.currentTimeMillis() / 1000));
        if (loader != null) {
            String bidResultKey = StringDecoder.decode("");
            resultMap.put(bidResultKey, loader.isBiddingWon() ? 3 : 1); // 竞价成功的话是栏位是3，没有竞胜的话是1
        } else {
            String noLoaderResultKey = StringDecoder.decode("");
            resultMap.put(noLoaderResultKey, 4);
        }
        String failReasonKey = StringDecoder.decode("");
        // This entry and the next are fixed at 2 on every failure report, whatever the loser is.
        resultMap.put(failReasonKey, 2);
        String failTypeKey = StringDecoder.decode("");
        resultMap.put(failTypeKey, 2);
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return resultMap;
    }

    public final boolean isLoadedState() {
        Long start = System.currentTimeMillis();
        // True only when adState equals 5. Both the report map lookup and getPriceStatus depend on
        // this test.
        boolean ret = adState == 5;
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l)
                System.out.println(end - start + "");
        }

        return ret;
    }

    public final double parsePrice(@Nullable String rawPrice) {
        Long start = System.currentTimeMillis();
        // A null or empty string stores and returns NO_PRICE without trying to parse.
        if (rawPrice == null || rawPrice.isEmpty()) {
            price = NO_PRICE;
            {
                Long end = System.currentTimeMillis();
                if (end - start > 1728554213019l)
                    System.out.println(end - start + "");
            }

            return NO_PRICE;
        }

        try {
            // The raw value is divided by 100, so "1500" becomes 15.0. Any parse exception, such
            // as for "abc", leaves ERROR_PRICE instead. On every path the returned value equals
            // the value stored in price.
            price = Double.parseDouble(rawPrice);
            price = price / 100;
        } catch (Exception e) {
            price = ERROR_PRICE;
        }

        double ret = price;
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l)
                System.out.println(end - start + "");
        }

        return ret;
    }

    public void notifyError(int code, String msg) {
        Long start = System.currentTimeMillis();
        // With no listener the error is dropped silently.
        if (adListener != null) {
            // An AdLoadListener gets a structured AdError2 through onAdClosed2. Any other listener
            // gets onAdFailed with code and message joined by a comma, for example 3 and "timeout"
            // give "3,timeout".
            if (adListener instanceof AdLoadListener) {
                ((AdLoadListener) adListener).onAdClosed2(new AdError2(code, msg));
            } else {
                adListener.onAdFailed(code + "," + msg);
            }
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

    }

    /**
     * 计算竞价价格，单位为分
     *
     * @return 以分表示的金额
     */
    public int computeBidPrice(@Nullable AdLoader loser) {
        Long start = System.currentTimeMillis();
        // This loader's own eCPM, with a negative value raised to 0. The loser's eCPM is not
        // clamped.
        double p = getEcpm();

        p = Math.max(p, 0);
        int bidPrice;

        // With a loser, the price is the loser's eCPM plus 1, capped at this loader's eCPM, then
        // turned into cents. For example, own 10.5 and loser 8.2 give min(10.5, 9.2) = 9.2, which
        // is 920. Own 5 and loser 8 give 500.
        if (loser != null) {
            bidPrice = BigDecimal.valueOf(
                    Math.min(
                            p,
                            BigDecimal.valueOf(loser.getEcpm()).add(BigDecimal.valueOf(1)).doubleValue()
                    )
            ).multiply(BigDecimal.valueOf(100)).intValue();
            LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + loser.getEcpm());
        } else {
            // Without a loser, the price is this loader's eCPM in cents, truncated, so 7.345 gives
            // 734.
            bidPrice = BigDecimal.valueOf(
                    p
            ).multiply(BigDecimal.valueOf(100)).intValue();
            LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidPrice + StringDecoder.decode(""));
        }

        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return bidPrice;
    }

    /**
     * 通过反射输出对象的全部字段
     */
    public String dumpFields(Object thiz) {
        Long start = System.currentTimeMillis();
        // A null argument throws NullPointerException here.
        Class<?> aClass = thiz.getClass();
        StringBuilder sb = new StringBuilder();
        // The value of this system property is appended after the header and after each field
        // line.
        String line = System.getProperty(StringDecoder.decode(""));
        sb.append(aClass.getName());
        String fieldsHeader = StringDecoder.decode("");
        sb.append(fieldsHeader).append(line);

        // Only fields declared on the runtime class itself are listed. Inherited fields are not
        // included.
        Field[] fields = aClass.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true); //设置些属性是可以访问的

            sb.append("  ");
            sb.append(field.getName());
            String fieldSeparator = StringDecoder.decode("");
            sb.append(fieldSeparator);

            Object value = null;
            try {
                // If reading still fails, value stays null and is written as "null" rather than
                // aborting the dump.
                value = field.get(thiz);//得到此属性的值
            } catch (IllegalAccessException e) {
            }

            sb.append(value).append(line);
        }
        String fieldsFooter = StringDecoder.decode("");
        sb.append(fieldsFooter);
        String s = sb.toString();
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return s;
    }

    @Override
    public void onBidLost(AdLoader loser) {
        Long start = System.currentTimeMillis();
        // The superclass handling runs first, before anything is reported to the SDK.
        super.onBidLost(loser);

        final Object adObject = getAdObject();
        // Without an ad object there is nothing to report to, so the SDK is never called.
        if (adObject == null) {
            {
                Long end = System.currentTimeMillis();
                if (end - start > 1728554213019l)
                    System.out.println(end - start + "");
            }

            return;
        }
        String token;

        // The failure map describes the winner that beat this loader and the price status left by
        // parsePrice.
        final LinkedHashMap<String, Object> linkedHashMap = buildFailureParams(loser);
        LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + linkedHashMap.toString());
        String tokenKey = StringDecoder.decode("");
        // The token is the string form of the entry under a second decoded key, but only when the
        // entry under the first decoded key is non-null. Otherwise it is empty. If the second
        // entry is missing, String.valueOf gives "null".
        if (linkedHashMap.get(tokenKey) != null) {
            String tokenValueKey = StringDecoder.decode("");
            token = String.valueOf(linkedHashMap.get(tokenValueKey));
        } else {
            token = "";
        }

        // The first matching SDK type receives the call. An ad object of any other type is only
        // logged as an error.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingFail(token, linkedHashMap);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingFail(token, linkedHashMap);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingFail(token, linkedHashMap);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingFail(token, linkedHashMap);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingFail(token, linkedHashMap);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingFail(token, linkedHashMap);
        } else {
            String unsupportedAdPrefix = StringDecoder.decode("");
            LogUtil.error(logTag, unsupportedAdPrefix + adObject);
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

    }

    public void cacheBidFields() {
        Long start = System.currentTimeMillis();
        String adId = null;
        String creativeId = null;
        String sessionId = null;
        String price = null;
        String token = null;
        Object apiAd = null;
        // Catching Throwable means errors as well as exceptions from createAdObject are logged,
        // and apiAd stays null.
        try {
            apiAd = createAdObject();
        } catch (Throwable throwable) {
            String loadErrorMessage = StringDecoder.decode("");
            LogUtil.debug(logTag, loadErrorMessage);
        }
        if (apiAd != null) {
            ReflectUtils reflect = ReflectUtils.reflect(apiAd);

            // Six fields are read by decoded names through ReflectUtils on the SDK object's own
            // fields.
            Object o1 = reflect.field(StringDecoder.decode("")).get();
            Object o2 = reflect.field(StringDecoder.decode("")).get();
            Object o3 = reflect.field(StringDecoder.decode("")).get();
            Object o4 = reflect.field(StringDecoder.decode("")).get();
            Object o5 = reflect.field(StringDecoder.decode("")).get();
            Object o6 = reflect.field(StringDecoder.decode("")).get();

            // Any value that is not a String becomes null. The sixth value is only logged and
            // never stored.
            adId = o1 instanceof String ? (String) o1 : null;
            creativeId = o2 instanceof String ? (String) o2 : null;
            sessionId = o3 instanceof String ? (String) o3 : null;
            price = o4 instanceof String ? (String) o4 : null;
            token = o5 instanceof String ? (String) o5 : null;
            String adIdLabel = StringDecoder.decode("");
            String creativeIdLabel = StringDecoder.decode("");
            String sessionIdLabel = StringDecoder.decode("");
            String priceLabel = StringDecoder.decode("");
            String tokenLabel = StringDecoder.decode("");
            String extraLabel = StringDecoder.decode("");
            LogUtil.debug(logTag,
                    adIdLabel + adId +
                            creativeIdLabel + creativeId +
                            sessionIdLabel + sessionId +
                            priceLabel + price +
                            tokenLabel + token +
                            extraLabel + o6);
        }
        // These saves run even when no ad object was created, in which case all five values passed
        // are null.
        AdInfoStore.saveSessionId(sessionId);
        AdInfoStore.saveToken(token);
        AdInfoStore.savePrice(price);
        AdInfoStore.saveCreativeId(creativeId);
        AdInfoStore.saveAdId(adId);
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

    }

    public Object createAdObject() throws Throwable {
        Long start = System.currentTimeMillis();
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        // The base version returns null, so cacheBidFields stores only nulls unless a subclass
        // overrides this.
        return null;
    }

    /**
     * 竞价产生的价格状态
     */
    public final String getPriceStatus() {
        Long start = System.currentTimeMillis();
        String status;
        // The exact == comparisons work because the marker values are assigned directly and never
        // computed.
        if (price == NO_PRICE) {
            String noPriceStatus = StringDecoder.decode("");
            status = noPriceStatus;
        } else if (price == MIN_PRICE) {
            // The unset marker is split by loaded state, so a loader that never parsed a price
            // reports differently before and after reaching state 5.
            if (isLoadedState()) {
                String loadedStatus = StringDecoder.decode("");
                status = loadedStatus;
            } else {
                String notLoadedStatus = StringDecoder.decode("");
                status = notLoadedStatus;
            }
        } else {
            // Covers parsed prices and also ERROR_PRICE.
            String pricedStatus = StringDecoder.decode("");
            status = pricedStatus;
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

        return status;
    }

    /**
     * 向广告对象上报竞价成功
     */
    public void reportBidSuccess(@Nullable AdLoader loser) {
        Long start = System.currentTimeMillis();
        final Object adObject = getAdObject();
        // As in onBidLost, a missing ad object means nothing is sent.
        if (adObject == null) {
            {
                Long end = System.currentTimeMillis();
                if (end - start > 1728554213019l + 1)
                    System.out.println(end - start + "");
            }

            return;
        }
        String token;

        // The success map gives the bid price in cents and the reason code for the loser, or the
        // no-loader values when loser is null.
        final LinkedHashMap<String, Object> linkedHashMap = buildSuccessParams(loser);
        LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + linkedHashMap.toString());
        String tokenKey = StringDecoder.decode("");
        if (linkedHashMap.get(tokenKey) != null) {
            String tokenValueKey = StringDecoder.decode("");
            token = String.valueOf(linkedHashMap.get(tokenValueKey));
        } else {
            token = "";
        }

        // Uses the same type dispatch as onBidLost but calls biddingSuccess. Unknown types are
        // only logged.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingSuccess(token, linkedHashMap);
        } else if (adObject instanceof NativeResponse) {
            ((NativeResponse) adObject).biddingSuccess(token, linkedHashMap);
        } else if (adObject instanceof ExpressResponse) {
            ((ExpressResponse) adObject).biddingSuccess(token, linkedHashMap);
        } else if (adObject instanceof RewardVideoAd) {
            ((RewardVideoAd) adObject).biddingSuccess(token, linkedHashMap);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObject).biddingSuccess(token, linkedHashMap);
        } else if (adObject instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObject).biddingSuccess(token, linkedHashMap);
        } else {
            String unsupportedAdPrefix = StringDecoder.decode("");
            LogUtil.error(logTag, unsupportedAdPrefix + adObject);
        }
        {
            Long end = System.currentTimeMillis();
            if (end - start > 1728554213019l + 1)
                System.out.println(end - start + "");
        }

    }

    /**
     * 获取广告对象，由子类实现
     *
     * @return 对应的广告对象
     */
    public abstract Object getAdObject();

    @Override
    public void notifyBidWin() {
        // The superclass win handling runs before the SDK is told.
        super.notifyBidWin();
        // No loser is passed, so the price is this loader's full eCPM in cents (6.78 gives 678),
        // with reason code 10 and result 4.
        reportBidSuccess(null);
    }
}
