/*
 * Adapts a SplashAD splash ad to the bidding framework of its superclass. release() builds a
 * SplashADListener, creates the SplashAD (adding bidToken when one is set) and fetches without
 * showing. The listener then forwards SDK callbacks to adListener and to the superclass's price,
 * error and load-next helpers. showAd later places the fetched ad into adContainer's view, but
 * only when that view is attached and the activity is alive. Win and loss notifications go back to
 * the SDK and do nothing until release() has created splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 广点通开屏广告
 */
public class SplashAdAdapter extends AbstractBiddingRewardVideo {

    private SplashAD splashAd;
    /**
     * Set in onADLoaded and read in onNoAD, where it decides whether a failure is handled as a
     * show error or as a load error.
     */
    private boolean adLoaded; // 广告加载成功的标志
    /**
     * Limits onAdRewarded to one call for this adapter even though onADTick keeps firing as the
     * countdown runs.
     */
    private boolean tickFinished; // 开屏倒计时完成

    public SplashAdAdapter(Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionId,
            AdListener3 adListener2,
            AdContainer adContainer, String bidId) {
        super(context, adRequest, positionId, adListener2, adContainer, bidId);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        if (splashAd != null) {
            // Reports myPrice as the winning price; before release() has created splashAd this
            // call does nothing.
            splashAd.sendWinNotification(myPrice);
        }
    }

    @Override
    public void onBidFailure(String adnId, int price) {
        if (splashAd != null) {
            LogUtil.debug(logTag, StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + requestId
                    + StringDecoder.decode("") + adnId
                    + StringDecoder.decode("") + price);
            // Passes the winner's price and adnId back to the SDK, together with the fixed code 1.
            splashAd.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void release() {
        // The listener refers to this adapter's fields, such as splashAd, adLoaded and
        // tickFinished, so every SDK callback reads and updates the state of the current adapter.
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADClicked() {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // 设置 ECPM
                onPriceResult(splashAd.getECPM(), splashAd.getECPMLevel());
                // Set after the price is recorded and before adListener is told, so any later
                // onNoAD is treated as a show failure.
                adLoaded = true; // 标记为完成状态
                applyExtras(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Fires on the first tick at or below 900 ms. For example, ticks at 1900, 900 and
                // 0 give one onAdRewarded at 900, and tickFinished then blocks the tick at 0.
                if (millisUntilFinished <= 900
                        && adListener != null
                        && !tickFinished) {
                    LogUtil.info(logTag, StringDecoder.decode("") + millisUntilFinished);
                    adListener.onAdRewarded();
                    tickFinished = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // 500 remains the code when the SDK passes no AdError.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtil.error(logTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                fetching = false;
                // After a load, the failure is reported to the listener and as a show error.
                // Before a load, the bid is reported with price 0 and code 3, the load error is
                // recorded, and loadNext moves on.
                if (adLoaded) {
                    notifyError(errorCode, errorMsg);
                    onShowError(errorCode + StringDecoder.decode("") + errorMsg);
                } else {
                    reportBidPrice("", 0, 3);
                    onLoadError(errorCode + StringDecoder.decode("") + errorMsg);
                    loadNext();
                }
            }
        };
        // A null or empty bidToken selects the constructor without a token; otherwise the token is
        // passed as the last argument.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getAdId(), listener,
                    5000);
        } else {
            splashAd = new SplashAD(context, getAdId(), listener,
                    5000, bidToken);
        }
        splashAd.fetchAdOnly(); // 加载广告，但是不展示。
    }

    private void showWhenReady(final Activity activity) {
        // showView checks that the container and its view are non-null before success calls
        // getContainer() again to test isAttachedToWindow.
        final boolean showView = adContainer != null && adContainer.getContainer() != null;
        boolean isActivityReady = activity != null && !activity.isFinishing();
        // All three checks must pass. For example, a finishing activity makes success false, so
        // the ad is not shown and error -500 is raised instead.
        boolean success = showView
                && adContainer.getContainer().isAttachedToWindow() &&
                isActivityReady;
        LogUtil.info(logTag, StringDecoder.decode("") + success);
        if (success) {
            splashAd.showAd(adContainer.getContainer()); // 展示广告
        } else {
            LogUtil.error(null, StringDecoder.decode(""));
            notifyError(-500, StringDecoder.decode(""));
            onShowError(StringDecoder.decode(""));
        }
    }

    @Override
    public void showAd(Activity activity) {
        showWhenReady(activity);
    }

    /**
     * Any Throwable from parseResponse reaches the caller; createAdObject returns this JSON as the
     * ad object.
     */
    public JSONObject getSplashAdInfo() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public Object createAdObject() throws Throwable {
        return getSplashAdInfo();
    }

}
