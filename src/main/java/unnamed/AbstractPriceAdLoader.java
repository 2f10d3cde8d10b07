/*
 * Adds bid-result handling on top of AdLoader: updateBidInfo stores the bid's request id, price,
 * token and extra data, copies the price into adInfoStore and then calls release. When an auction
 * is decided, onBidWon or onBidLost runs only while isBidding() holds; each sets the state codes,
 * keeps the rival loader, works out a price in cents, calls the subclass hook and reports.
 * notifyBidWin goes to onBidWon with no rival. Subclasses supply release, onWinHandled and
 * onLossHandled.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格广告加载器抽象类(扩展了价格比较机制)
 * 支持竞价参数配置、最终价格更新、胜负后处理等功能
 */
public abstract class AbstractPriceAdLoader extends AdLoader {

    /** 是否竞胜 **/
    @Deprecated
    public boolean isWinner;
    
    /** 竞胜时被比下的广告加载器 */
    public AdLoader lastLoader;
    
    /** 竞败时胜出的广告加载器 */
    public AdLoader myLoader;

    public AdLoader otherLoader;
    
    /** 胜利价格(分) */
    public int myPrice;
    
    /** 失败价格(分) */
    public int lastPrice;

    /**
     * Filled by updateBidInfo; a non-empty bidToken enables the win report and a non-empty
     * extraInfo enables the loss report.
     */
    public String requestId;
    public Double price;
    public String bidToken;
    public String extraInfo;
    /**
     * Field initializers run after the AdLoader constructor returns, so getPositionConfig is
     * called on an already constructed base loader.
     */
    public AdPositionConfig adInfoStore = getPositionConfig();
    /**
     * Set to 4 on a win and 8 on a loss, with resultCode getting the opposite value.
     */
    private int bidState;
    private int resultCode;
    
    /** 基于现有环境创建加载器 */
    public AbstractPriceAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener3 listener, AdContainer container, String requestId) {
        super(context, request, configItem, listener, container, requestId);
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
        // Returns true whatever the loader's state.
        return true;
    }

    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
        // Like isReady, this returns true whatever the state.
        return true;
    }

    // ==================== 胜负后处理流程 ====================

    /**
     * 更新竞价信息
     * @param requestId 请求id
     * @param price 价格
     * @param token 竞价token
     * @param extra 拓展字段
     */
    public void updateBidInfo(String requestId, Double price, String token, String extra) {
        long startTime = System.currentTimeMillis();
        // The fields are stored first, then the price goes to the loader and to adInfoStore, with
        // the uptime clock value passed to setTimeout, and only then does release run.
        this.requestId = requestId;
        this.price = price;
        this.bidToken = token;
        this.extraInfo = extra;

        // 记录竞价价格
        setBidPrice(price);
        // 记录竞价状态
        adInfoStore.setWinEcpm(price);
        // 记录请求时间
        adInfoStore.setTimeout(SystemClock.uptimeMillis());
        LogUtil.debug(logTag, 
            StringDecoder.decode("") + getAdId()
            + StringDecoder.decode("") + getSourceName()
            + StringDecoder.decode("") + price);
        // Each bid update ends in the subclass release.
        release();

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 当前广告加载器竞败了（使用对方的价格）
     * @param rival 胜出的广告加载器
     */
    @Override
    public void onBidLost(AdLoader rival) {
        long startTime = System.currentTimeMillis();
        super.onBidLost(rival);
        // The do-while(false) lets the isBidding check break out of the whole result handling
        // while the code after the loop still runs.
        do {
            if (!isBidding()) break;
            isWinner = false;
            setBidState(8);
            setResultCode(4);
            myLoader = rival;
            // 对方价格(分)
            lastPrice = toCentsPrice(rival.getEcpm());
            LogUtil.debug(logTag, 
                StringDecoder.decode("") + myLoader.getEcpm()
                + StringDecoder.decode("") + lastPrice
                + StringDecoder.decode(""));
            LogUtil.debug(logTag, 
                        StringDecoder.decode("") + getAdId()
                        + StringDecoder.decode("") + lastPrice
                        + StringDecoder.decode(""));
            // 当前广告加载器竞败后的动作
            onLossHandled();
            LogUtil.debug(logTag, 
                    StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + getSourceName()
                    + StringDecoder.decode("") + lastPrice);
            // 未配置跳过时上报失败
            if (!AdConfigManager2.getInstance().shouldSkipLoad()) {
                // Sent with code -1 unless the config manager says loading should be skipped.
                ErrorReporter.reportAsync(adInfoStore, -1, StringDecoder.decode(""));
            }
            // 有拓展字段时上报竞价结果
            if (!TextUtils.isEmpty(extraInfo)) {
                ErrorReporter.reportFlagSimple(adInfoStore, false, lastPrice);
            }
        } while (false);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 计算广告加载器胜利后的自有价格(分)
     *
     * @return 有价格(分)
     */
    public int calculateFloorPrice() {
        long startTime = System.currentTimeMillis();
        // 浮动竞价比例
        BigDecimal baseRatio = AdConfigManager2.getInstance().getBaseRatio();
        // Math.random() is in [0, 1), so this yields an integer from 1 to 5.
        double random = Math.floor(Math.random() * 5.0 + 1.0); // 获得浮动[1, 5]
        // 对方价格(默认为自身价格)
        double lastPrice = lastLoader != null ? lastLoader.getEcpm() : getEcpm();

        // 有效价格 = min(自身价格 - 0.01~0.05(random) 元, 对方价格 + 浮动比例)，不小于0
        int finalPrice = Math.max(0, BigDecimal.valueOf(Math.min(getEcpm() - random * 0.01d, lastPrice + baseRatio.doubleValue()))
                .multiply(BigDecimal.valueOf(100L)).intValue());

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216218L) {
            System.out.println(cost + "");
        }
        return finalPrice;
    }

    /**
     * Called after a bid update, after reporting and on load.
     */
    public abstract void release();

    /**
     * 上报竞价结果 并清除相关资源
     */
    public void reportAndReset() {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(logTag, 
                    StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + getSourceName()
                    + StringDecoder.decode(""));
        // The stage report is sent before release, so it still sees adInfoStore as it was.
        ErrorReporter.reportStage(adInfoStore);
        release();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
    }
    
    // ==================== 竞价核心接口 ====================
    public abstract void onLossHandled();

    /**
     * 将浮点元价格转换为整数分价格（带缓冲处理）
     * 
     * @param price 原始价格（单位：元）
     * @return 取整后价格（单位：分）
     */
    public int toCentsPrice(double price) {
        long startTime = System.currentTimeMillis();
        BigDecimal baseRatio = AdConfigManager2.getInstance().getRatio();
        // Example: price 12.34 and ratio 0.5 give 12.84, truncated toward zero to 12, then 1200
        // cents. Because the truncation happens before the multiply, the cent part is always
        // dropped.
        int finalPrice = BigDecimal
                .valueOf(price)
                .add(baseRatio)
                .setScale(0, RoundingMode.DOWN)  // 向下取整到整数元
                .multiply(BigDecimal.valueOf(100L))  // 转换为分单位
                .intValue();

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216218L) {
            System.out.println(cost + "");
        }
        return finalPrice;
    }

    public void onBidWon(AdLoader lowLoader) {
        long startTime = System.currentTimeMillis();
        do {
            // Same guard as in onBidLost: outside bidding nothing changes.
            if (!isBidding()) break;
            isWinner = true;
            setBidState(4);
            setResultCode(8);
            // lastLoader must be set before calculateFloorPrice, which reads it as the rival
            // price.
            lastLoader = lowLoader;
            myPrice = calculateFloorPrice();
            LogUtil.debug(logTag, 
                        StringDecoder.decode("") + getAdId()
                        + StringDecoder.decode("")
                        + myPrice + StringDecoder.decode(""));
            // 当前广告加载器竞胜后的流程（使用myPrice）
            // lowLoader为竞败的广告加载器
            onWinHandled();
            LogUtil.debug(logTag, 
                    StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + getSourceName()
                    + StringDecoder.decode("")
                    + myPrice);
            // 有竞价token时上报竞价结果
            if (!TextUtils.isEmpty(bidToken)) {
                // The win report carries myPrice and is sent only when a bid token was stored.
                ErrorReporter.reportFlagSimple(adInfoStore, true, myPrice);
            }
        } while (false);

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1728554216217L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 当前广告加载器竞胜后的动作
     */
    public abstract void onWinHandled();

    @Override
    protected void loadAd() {
        // Loading here only calls the subclass release.
        release();
    }

    @Override
    public void notifyBidWin() {
        super.notifyBidWin();
        // Passing null makes calculateFloorPrice use the loader's own ecpm as the rival price,
        // giving ecpm minus 0.01 to 0.05 when the base ratio is not negative.
        onBidWon(null);
    }

    public void setBidState(int bidState) {
        this.bidState = bidState;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getAdInfo() throws Throwable {
        return null;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The source type is left to AdSourceResolver, which is given this loader.
        return AdSourceResolver.resolveSourceType(this);
    }
}
