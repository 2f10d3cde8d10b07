package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class PositionAdWrapper extends BaseAdLoader {

    public PositionAdWrapper(PageCacheState state, PositionConfigBean configBean) {
        super(state, configBean);
        cacheKey = StringDecoder.decode("") + keyPrefix + StringDecoder.decode("") + state.getTitle()
                + StringDecoder.decode("") + loaderName + StringDecoder.decode("");
    }

    @Override
    public void handleLoaded(AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        if (!adLoader.isPrepared()) {
            //广告的prepared 状态
            LogUtil.info(TAG, cacheKey + adLoader + StringDecoder.decode(""));
            long l2 = System.currentTimeMillis();
            if ((l2 - l1) > 1728554216264L) {
                System.out.println((l2 - l1) + "");
            }
            return;
        }
        super.handleLoaded(adLoader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public void loadAd(AdLoader loader) {
        long l1 = System.currentTimeMillis();
        LogUtil.infoLog(TAG, cacheKey + StringDecoder.decode(""), debug);
        if (preLoadLoader == null) {
            updateState(loadStatus, loader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            detachLoader(loader, false);
            updateState(loadStatus, loader);
            finishLoad(loader);
        }
        super.loadAd(loader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return false;
    }

    @Override
    public void show(Activity activity, int widthDp) {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public boolean isCacheValid() {

        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return true;
    }

    @Override
    public boolean isCacheExpired(AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216264L) {
            System.out.println((l2 - l1) + "");
        }
        return false;
    }

}
