/*
 * Wraps a RewardVideoAD in a bidding-capable reward video adapter. release() builds the listener,
 * creates the ad with the bid token and starts loading it, and the listener's callbacks then move
 * the shared state. onADLoad sets adLoaded and reports the price and extras. adLoaded later
 * decides whether onError is handled as a show failure or as a load failure that moves on through
 * loadNext. showAd registers traceId and tags with AdActivityWrapper, and that key is removed on
 * onADShow or on an error after loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter2 extends AbstractBiddingRewardVideo {

    /**
     * Set by the first onADLoad only; it blocks repeat load handling and picks the branch taken in
     * onError.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD and not cleared in this class, so a second showAd returns early.
     */
    private boolean showing = false;
    /**
     * Null until release runs, which is why bid notifications, isShown and showAd check it first.
     */
    private RewardVideoAD rewardAd;
    private String traceId;
    private ArrayList<String> tags;

    public RewardVideoAdapter2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem bean, AdListener3 callback, AdContainer adContainer, String extraParam) {
        super(context, adRequest, bean, callback, adContainer, extraParam);
        // Ties the AdActivityWrapper key to the position type and this instance's hash code.
        traceId = StringDecoder.decode("") + bean.getAdPositionType() + this.hashCode();
        // These four entries are registered under traceId when the ad is shown.
        tags = new ArrayList<>();
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        // Reports myPrice as the winning price; nothing is sent if release has not created the ad
        // yet.
        if (this.rewardAd != null) {
            this.rewardAd.sendWinNotification(this.myPrice);
        }
    }

    @Override
    public void onBidFailure(String srcPlatformId, int reasonCode) {
        if (this.rewardAd != null) {
            LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + srcPlatformId + StringDecoder.decode("") + reasonCode);
            this.rewardAd.sendLossNotification(reasonCode, 1, srcPlatformId);
        }
    }

    public JSONObject buildReportJson() throws Throwable {
        // Passes the current ad reference, which is null before release, to parseResponse.
        return parseResponse(this.rewardAd);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isShown() {
        // Turns true as soon as showAd starts the show, before any onADShow arrives.
        return this.showing || (this.rewardAd != null && this.rewardAd.hasShown());
    }

    @Override
    public void showAd(Activity activity) {
        if (this.showing) {
            LogUtil.warn(null, StringDecoder.decode(""));
            return;
        }
        // With no ad, showAd does nothing and leaves showing false, so a later call can try again.
        if (this.rewardAd != null) {
            if (this.rewardAd.hasShown()) {
                LogUtil.warn(null, StringDecoder.decode(""));
                return;
            }
            this.showing = true;
            // The rules are put in place before showAD so that onADShow can find and remove the
            // key.
            AdActivityWrapper.getInstance().putRules(this.traceId, this.tags);
            this.rewardAd.showAD();
        }
    }

    // Creates the reward video ad with its listener and starts loading it.
    @Override
    public void release() {
        RewardVideoADListener listener = new RewardVideoADListener() {

            @Override
            public void onVideoCached() {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                    // onReward also calls onAdRewarded, so each of the two events notifies the
                    // listener.
                    adListener.onAdRewarded();
                }
            }

            @Override
            public void onReward(Map<String, Object> rewardMap) {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // The reward value is looked up under a decoded key and only logged; the reward
                // callback does not depend on it.
                Object reward = rewardMap.get(StringDecoder.decode(""));
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + reward);
                if (adListener != null) {
                    adListener.onAdRewarded();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));
                // A null error is only logged and changes no state.
                if (adError == null) {
                    return;
                }
                // An error after onADLoad clears the traceId key and reports a show error. An
                // error before any load reports a zero bid, records a load error and calls
                // loadNext to try the next source.
                if (adLoaded) {
                    AdActivityWrapper.getInstance().forgetKey(traceId);
                    onShowError(adError.getErrorCode()+StringDecoder.decode("")+adError.getErrorMsg());
                    notifyError(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    reportBidPrice("", 0, 3);
                    onLoadError(adError.getErrorCode()+ StringDecoder.decode("")+adError.getErrorMsg());
                    loadNext();
                }
            }

            @Override
            public void onADShow() {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId());
                // Returns whether traceId was still registered, that is whether showAd put it
                // there, and stores that as the enabled flag.
                boolean existAction = AdActivityWrapper.getInstance().forgetKey(traceId);
                adInfoStore.setEnabled(existAction);


                boolean visible = AdActivityWrapper.getInstance().markSeen(StringDecoder.decode(""), adInfoStore.getSummary6());
                adInfoStore.setVisible(visible);

                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADLoad() {

                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId());
                // Only the first onADLoad goes on, so the price and onAdLoaded are each reported
                // once.
                if (adLoaded) {
                    return;
                }
                adLoaded = true;

                // The price and its level reach onPriceResult before the extras are applied and
                // before the listener hears of the load.
                int price = rewardAd.getECPM();
                onPriceResult(price, rewardAd.getECPMLevel());

                applyExtras(rewardAd.getExtraInfo());

                loadSucceeded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExpose() {
                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId());

            }

            @Override
            public void onADClose() {

                LogUtil.debug(logTag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // Without a listener nothing is reported, not even size stability. With one, the
                // completion comes before the close, and the size stability is recorded between
                // them.
                if (adListener != null) {
                    adListener.onAdCompleted();
                    adInfoStore.setSizeStable(AdActivityWrapper.getInstance().isSizeStable());
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClick() {
                LogUtil.debug(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    // Size stability is recorded before the click is passed on.
                    adInfoStore.setSizeStable(AdActivityWrapper.getInstance().isSizeStable());
                    adListener.onAdClicked();
                }
            }
        };

        // The bid token goes into ad creation, and loading starts right after the listener is
        // attached.
        rewardAd = createRewardVideoAd(context, getAdId(), listener, bidToken);
        rewardAd.loadAD();
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Any Throwable from parseResponse passes straight through to the caller.
        return buildReportJson();
    }
}
