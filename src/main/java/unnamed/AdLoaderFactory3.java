/*
 * Picks an AdLoader for one ad request by matching the request's SDK name and the config item's ad
 * type. Only one pairing yields a loader, a KuaishouInterstitialAd, and every other input yields
 * null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂
 */
public class AdLoaderFactory3 {

    public static AdLoader createLoader(Context context,
                                        AdRequest request,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        AdListener3 listener,
                                        AdContainer container,
                                        String adSourceId) {
        long startTime=System.currentTimeMillis();
        // A null request gives an empty origin here rather than failing.
        String origin = request != null ? request.getSdkName() : "";
        // A null config item gives -1, which can never pass the ad type 1 test below.
        int adType = configItem != null ? configItem.getAdType() : -1;
        AdLoader loader;
        if (origin.equals(DatabaseLoader.decode("")) && adType == 1) {
            loader = new KuaishouInterstitialAd(context, request, configItem, listener, container, adSourceId);
        } else {
            // Callers get null for any unmatched SDK name or ad type and must check for it.
            loader = null;
        }
        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1728554216444L){
            System.out.println((endTime-startTime)+"");
        }
        return loader;
    }
}
