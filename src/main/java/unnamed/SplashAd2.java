/*
 * Splash-screen ad loader whose construction and loading are handled by BaseAdLoader; it reports
 * SPLASH as its ad source type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告加载处理类
 */
public class SplashAd2 extends BaseAdLoader {

    public SplashAd2(Context context, AdRequest adContext, PositionConfigBean.PositionConfigItem
            adPositionBean, AdListener3 originAdLoadListener, AdContainer adSourceLoadListener, String adSourceStrategy) {
        super(context, adContext, adPositionBean, originAdLoadListener, adSourceLoadListener, adSourceStrategy);
    }

    @Override
    public AdSourceType getAdSourceType() {

        // The method always returns SPLASH. The finally block measures the call in milliseconds
        // and prints the time only when it exceeds a fixed threshold.
        long start = System.currentTimeMillis();

        try {
            AdSourceType type = AdSourceType.SPLASH;
            return type;
        }
        finally {
            // 耗时统计
            long elapsed = System.currentTimeMillis() - start;
            if(elapsed > 1728554213008L) {
                System.out.println(elapsed + "ms)");
            }
        }
        
    }
}
