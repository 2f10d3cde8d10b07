/*
 * Builds the loader for one ad request. When the request's SDK name equals a string returned by
 * StringDecoder, the config's ad type picks one of eleven loader classes, and each is built from
 * the same six arguments. Any other SDK name or ad type gives null, so callers must handle a
 * missing loader. A timer around the call prints the elapsed milliseconds only when they exceed a
 * fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

//广告 工厂类
public class AdLoaderFactory2 {

    /**
     * A null adRequest is compared as an empty SDK name. A null config switches on -1, which no
     * case matches, so it always gives null. For example, with a matching SDK name, ad type 6
     * returns a RewardVideoAdapter2, while type 5 falls through to default and returns null.
     */
    public static AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config, AdListener3 listener, AdContainer container, String entry) {
        long s_ = System.currentTimeMillis();
        AdLoader proxy = null;
        if ((adRequest != null ? adRequest.getSdkName() : "").equals(StringDecoder.decode("anVk"))) {
            switch (config != null ? config.getAdType() : -1) {
                case 3:
                    proxy = new NativeExpressAdProvider(context, adRequest, config, listener, container, entry);
                    break;

                case 6:
                    proxy = new RewardVideoAdapter2(context, adRequest, config, listener, container, entry);
                    break;

                case 7:
                    proxy = new AdType7Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 8:
                    proxy = new SplashAdAdapter(context, adRequest, config, listener, container, entry);
                    break;

                case 9:
                    proxy = new AdType9Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 10:
                    proxy = new AdType10Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 11:
                    proxy = new AdType11Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 12:
                    proxy = new AdType12Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 13:
                    proxy = new AdType13Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 22:
                    proxy = new AdType22Loader(context, adRequest, config, listener, container, entry);
                    break;

                case 23:
                    proxy = new GdtRewardVideoAd(context, adRequest, config, listener, container, entry);
                    break;

                default:
                    break;
            }
        }
        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215430L) {
            System.out.println((e_ - s_) + "ms)");
        }
        return proxy;
    }
}
