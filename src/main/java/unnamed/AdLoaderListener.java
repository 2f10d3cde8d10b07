/*
 * Extends PriorityChainNode with loader handling that depends on the ad config state held in
 * mAdConfig. The constructor builds logPrefix from the config mode, sourceName, the page title and
 * the level. bindLoader, reportLoad and replaceLoader test loaders with isLoaderUsable2 and
 * isPriceValid before handing them to the parent's behaviour. A loader that is loaded or loading
 * and passes the price check is logged and kept from the superclass. canLoad and tryReuseCached
 * always return false and showAd shows nothing, so this node never loads, shows or reuses ads
 * itself.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderListener extends PriorityChainNode {

    public AdLoaderListener(PageCacheState state) {
        super(state);
        String scope = StringDecoder.decode("");

        String modeDesc;

        // The flags are tested in a fixed order, so when several are set the first match decides
        // modeDesc: available, then requested, then suspended, then closed. Only the closed branch
        // also replaces scope.
        if (mAdConfig.isAvailable()) {
            modeDesc = StringDecoder.decode("");
        } else if (mAdConfig.isRequested()) {
            modeDesc = StringDecoder.decode("");
        } else if (mAdConfig.isSuspended()) {
            modeDesc = StringDecoder.decode("");
        } else if (mAdConfig.isClosed()) {
            scope = StringDecoder.decode("");

            modeDesc = StringDecoder.decode("");
        } else {
            // When no flag is set, the mode part of the prefix is empty.
            modeDesc = "";
        }

        // 拼接logPrefix
        logPrefix = scope + StringDecoder.decode("") + sourceName + StringDecoder.decode("")
                + state.getTitle() + StringDecoder.decode("") + level + StringDecoder.decode("") +
                modeDesc + StringDecoder.decode("");
    }

    /**
     * 判断加载器是否可以使用：不为空，并且已经加载或正在加载中
     */
    private boolean isLoaderUsable2(AdLoader loader) {
        long timestamp__ = System.currentTimeMillis();
        // The null test short-circuits, so isLoaded and isLoading are never called on a missing
        // loader.
        boolean usable = loader != null && (loader.isLoaded() || loader.isLoading());
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
        return usable;
    }

    /**
     * 验证cpm价格是否在期望范围内
     */
    private boolean isPriceValid(AdLoader loader) {
        long timestamp__ = System.currentTimeMillis();
        // loader must be non-null here. bindLoader and reportLoad ensure this through
        // isLoaderUsable2, and replaceLoader through its own null check.
        double currentCpmPrice = loader.getEcpm();
        LogUtil.info(tag, logPrefix + StringDecoder.decode("") + currentCpmPrice);

        boolean ret;
        // In requested mode a missing bid ecpm counts as 0, so any positive price fails. For
        // example, a bid of 5.0 accepts an ecpm of 5.0 but not 5.1.
        if (mAdConfig.isRequested()) {
            double expectCpmPrice = 0;
            if (mAdConfig.getBidEcpm() != null) {
                expectCpmPrice = mAdConfig.getBidEcpm();
            }
            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + expectCpmPrice);
            ret = currentCpmPrice <= expectCpmPrice;
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return ret;

        } else if (mAdConfig.isClosed()){
            // In closed mode the limit is strict and a null limit rejects every price. For
            // example, a limit of 5.0 accepts 4.9 but not 5.0.
            Double expectEcpmPrice = mAdConfig.getBidLimitEcpm();
            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + expectEcpmPrice);
            if (expectEcpmPrice != null && currentCpmPrice < expectEcpmPrice) {
                ret = true;
            } else {
                ret = false;
            }
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return ret;
        } else {
            // Any other mode, including available and suspended, rejects every price.
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return false;
        }

    }

    @Override
    public boolean canLoad() {
        long timestamp__ = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216266L) {
            System.out.println(cost + "");
        }
        // Always false, so this node never starts a load of its own.
        return false;
    }

    @Override
    public void showAd(Activity activity, int scene) {
        // Does nothing beyond the timing check, so no ad is shown from this node.
        long timestamp__ = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216266L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void replaceLoader(AdLoader toCircle, AdLoader toReturn) {
        long timestamp__ = System.currentTimeMillis();

        // 执行替换操作
        if (toCircle != null) {
            double price = toCircle.getEcpm();
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
            // A valid price only appends toCircle. An invalid price also binds it to slotId and
            // moves it to the head.
            boolean b = isPriceValid(toCircle);
            if (b) {
                if (mAdConfig.isRequested()) {
                    log.append(StringDecoder.decode(""));
                    LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                } else if (mAdConfig.isClosed()) {
                    log.append(StringDecoder.decode(""));
                    LogUtil.info(tag, logPrefix + StringDecoder.decode("") + toCircle.level + StringDecoder.decode("") + price + StringDecoder.decode(""));
                }
                appendLoader(toCircle);
            } else {
                log.append(StringDecoder.decode(""));
                appendLoader(toCircle);
                // The price already failed here, so bindLoader's own price check fails as well and
                // the loader reaches super.bindLoader.
                bindLoader(slotId, toCircle);
                moveToHead(toCircle);
            }
        }

        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void bindLoader(String zoneId, AdLoader adLoader) {
        long timestamp__ = System.currentTimeMillis();
        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        // Both checks must pass for the loader to be held back. A null loader fails the first
        // check, so isPriceValid is never reached with null.
        if (isLoaderUsable2(adLoader) && isPriceValid(adLoader)) {
            LogUtil.warn(tag, logPrefix + StringDecoder.decode("") +
                    adLoader.getSourceName() + StringDecoder.decode("") +
                    adLoader.getAdId() + StringDecoder.decode("") +
                    adLoader.getEcpm() + StringDecoder.decode(""));

            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Loaders that are null, neither loaded nor loading, or outside the price range go on to
        // the parent's binding.
        super.bindLoader(zoneId, adLoader);

        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public boolean tryReuseCached(AdLoader toShow) {
        long timestamp__ = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
        // Always false, so a cached loader is never reused through this node.
        return false;
    }

    @Override
    public void reportLoad(AdLoader adLoader) {
        long timestamp__ = System.currentTimeMillis();
        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        // Uses the same gate as bindLoader: a usable loader within the price range is logged and
        // not reported to the superclass.
        if (isLoaderUsable2(adLoader) && isPriceValid(adLoader)) {
            LogUtil.warn(tag, logPrefix + StringDecoder.decode("") +
                    adLoader.getSourceName() + StringDecoder.decode("") +
                    adLoader.getAdId() + StringDecoder.decode("") +
                    adLoader.getEcpm() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - timestamp__;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Only loaders that fail the gate are reported by the parent.
        super.reportLoad(adLoader);
        long cost = System.currentTimeMillis() - timestamp__;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
    }

}
