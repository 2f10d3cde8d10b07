/*
 * Wraps the Baidu RewardVideoAd as one bidding ad source. loadAd builds the SDK ad with a listener
 * that turns SDK callbacks into calls on the shared adListener and on base-class hooks. Failures
 * go to onLoadError and then loadNext. A finished video download sets a bid price, when
 * isLoadedState holds, and then calls onLoaded. Show, click, skip, close and play completion map
 * to exposure, click, skip, close and reward events. The static helpers each read one field or
 * call one inherited method, and the anonymous listener reaches the outer instance through them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoSource extends BiddingAdLoader {

    /**
     * Null until loadAd runs, so showAd called before loadAd throws a NullPointerException, and
     * getAdObject and getRewardVideoAd return null.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument unchanged to BiddingAdLoader and sets no state of its own.
     */
    public RewardVideoSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener3 adListener, AdContainer adContainer, String posId) {
        super(context, adRequest, configItem, adListener, adContainer, posId);
    }

    @Override
    public boolean isBidding() {
        long t0 = System.currentTimeMillis();
        // Returns the base-class answer unchanged.
        boolean ret = super.isBidding();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    @Override
    public void loadAd() {
        long t0 = System.currentTimeMillis();
        // Each loadAd call replaces rewardVideoAd with a new SDK object. The listener always acts
        // on this outer instance through RewardVideoSource.this.
        rewardVideoAd = new RewardVideoAd(context, getAdId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                long t0 = System.currentTimeMillis();
                // The null test reads adListener through getClickListener and the call reads it
                // again through getAdListener. Both return the same field, so the test guards the
                // call.
                LogUtil.info(getClickTag(RewardVideoSource.this), StringDecoder.decode(""));
                if (getClickListener(RewardVideoSource.this) != null) {
                    getAdListener(RewardVideoSource.this).onAdClicked();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212996L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long t0 = System.currentTimeMillis();
                // Same pattern as the click callback. getCloseTag, despite its name, returns
                // adListener, so the null test on getCloseListener guards this call.
                LogUtil.info(getAdTag(RewardVideoSource.this), StringDecoder.decode(""));
                if (getCloseListener(RewardVideoSource.this) != null) {
                    getCloseTag(RewardVideoSource.this).onAdClosed();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212996L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                long t0 = System.currentTimeMillis();
                // errorMsg is appended after the fixed text, so the log carries the SDK's own
                // reason.
                LogUtil.error(getFailTag(RewardVideoSource.this), StringDecoder.decode("") + errorMsg);
                // onLoadError gets errorMsg before loadNext is called. onVideoDownloadFailed uses
                // the same pair in the same order.
                notifyAdFailed(RewardVideoSource.this, errorMsg);
                onAdFailedFinish(RewardVideoSource.this);
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212996L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long t0 = System.currentTimeMillis();
                // This callback only logs and never calls onLoaded. The loaded notification comes
                // from onVideoDownloadSuccess instead.
                LogUtil.info(getLoadedTag(RewardVideoSource.this), StringDecoder.decode(""));
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212997L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onAdShow() {
                long t0 = System.currentTimeMillis();
                LogUtil.info(getShowTag(RewardVideoSource.this), StringDecoder.decode(""));
                // The exposure event follows the same pattern: getSkipListener and
                // getShowAdListener both return adListener.
                if (getSkipListener(RewardVideoSource.this) != null) {
                    getShowAdListener(RewardVideoSource.this).onAdExposed();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212996L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long t0 = System.currentTimeMillis();
                LogUtil.info(getSkipTag(RewardVideoSource.this), StringDecoder.decode(""));
                // The skip event is guarded the same way: getSkipAdListener and
                // getSkipVideoListener both return adListener, and the SDK's float argument is not
                // used.
                if (getSkipAdListener(RewardVideoSource.this) != null) {
                    getSkipVideoListener(RewardVideoSource.this).onSkippedVideo();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212997L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                // The verification flag b is never read. The reward event is sent only from
                // playCompletion.
                long t0 = System.currentTimeMillis();
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212997L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long t0 = System.currentTimeMillis();
                // A failed video download is handled as a load failure: setErrorMessage calls
                // onLoadError, then reloadAd calls loadNext.
                LogUtil.error(getDownloadFailTag(RewardVideoSource.this), StringDecoder.decode(""));
                setErrorMessage(RewardVideoSource.this, StringDecoder.decode(""));
                reloadAd(RewardVideoSource.this);
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212997L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long t0 = System.currentTimeMillis();
                LogUtil.info(getCompleteTag(RewardVideoSource.this), StringDecoder.decode(""));
                // The bid price is set only while isLoadedState() holds. parsePrice turns the
                // SDK's eCPM level into a double, which is autoboxed to Double for reportEcpm.
                if (isLoadedState()) {
                    double price = parsePrice(getRewardVideoAd(RewardVideoSource.this).getECPMLevel());
                    reportEcpm(RewardVideoSource.this, price);
                }
                // The price step above runs first, so any bid price is already set when onLoaded
                // runs. onLoaded runs only while adListener is non-null.
                if (getLoadListener(RewardVideoSource.this) != null) {
                    RewardVideoSource.this.onLoaded();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212996L) {
                    System.out.println(t1 - t0 + "");
                }
            }

            @Override
            public void playCompletion() {
                long t0 = System.currentTimeMillis();
                LogUtil.info(getPlayTag(RewardVideoSource.this), StringDecoder.decode(""));
                // The reward event is guarded the same way: getPlayListener and getRewardListener
                // both return adListener.
                if (getPlayListener(RewardVideoSource.this) != null) {
                    getRewardListener(RewardVideoSource.this).onAdRewarded();
                }
                long t1 = System.currentTimeMillis();
                if (t1 - t0 > 1728554212997L) {
                    System.out.println(t1 - t0 + "");
                }
            }
        }, false);
        // These settings are applied after construction and before load(). The app sid comes from
        // the global SdkFacade config. The user id, extra info and request parameters come from
        // inherited helpers.
        rewardVideoAd.setAppSid(SdkFacade.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // load() returns nothing. Success and failure reach this source only through the listener
        // callbacks above.
        rewardVideoAd.load();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212997L) {
            System.out.println(t1 - t0 + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long t0 = System.currentTimeMillis();
        // This is a fixed value: every instance reports REWARD_VIDEO.
        AdSourceType ret = AdSourceType.REWARD_VIDEO;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212997L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    @Override
    public void showAd(Activity activity) {
        long t0 = System.currentTimeMillis();
        // The activity argument is not used, and the SDK object is shown directly. This needs a
        // prior loadAd, or rewardVideoAd is null.
        rewardVideoAd.show();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
    }

    @Override
    public Object getAdObject() {
        long t0 = System.currentTimeMillis();
        // Returns the raw SDK object, or null before loadAd.
        Object ret = rewardVideoAd;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212997L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    @Override
    public Object createAdObject() throws Throwable {
        long t0 = System.currentTimeMillis();
        // Uses ReflectUtils to read a named field of rewardVideoAd, then a named field of that
        // value, and returns the inner value. Any reflection error from either step reaches the
        // caller through the declared Throwable.
        Object ret = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212997L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * Every static helper whose name ends in Tag returns logTag, except getCloseTag, which returns
     * adListener.
     */
    public static String getFailTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * Every static helper whose name ends in Listener, plus getCloseTag, returns the same
     * adListener field. The names differ but the value is the same.
     */
    public static AdListener3 getPlayListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * Hands the boxed price to setBidPrice. It is called only from onVideoDownloadSuccess, after
     * the isLoadedState check.
     */
    public static void reportEcpm(RewardVideoSource rewardVideoSource, Double ecpm) {
        long t0 = System.currentTimeMillis();
        rewardVideoSource.setBidPrice(ecpm);
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
    }

    /**
     * notifyAdFailed and setErrorMessage both forward their text to onLoadError and do nothing
     * else.
     */
    public static void notifyAdFailed(RewardVideoSource rewardVideoSource, String errorMsg) {
        long t0 = System.currentTimeMillis();
        rewardVideoSource.onLoadError(errorMsg);
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
    }

    public static String getClickTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getLoadListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * onAdFailedFinish and reloadAd both call loadNext. Each failure path in the listener calls
     * one of them right after onLoadError.
     */
    public static void onAdFailedFinish(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        rewardVideoSource.loadNext();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
    }

    public static String getSkipTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getSkipListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static void reloadAd(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        rewardVideoSource.loadNext();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
    }

    public static String getShowTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getAdListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static String getPlayTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * Gives the listener the current SDK object so it can read the eCPM level after a download
     * succeeds. It returns null before loadAd.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        RewardVideoAd ret = rewardVideoSource.rewardVideoAd;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static String getCompleteTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getLoadedListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getSkipVideoListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getCloseListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getClickListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static String getLoadedTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getSkipAdListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getShowAdListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getRewardListener(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static AdListener3 getCloseTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        AdListener3 ret = rewardVideoSource.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    public static String getDownloadFailTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }

    /**
     * Despite its name, this calls onLoadError, so it reports a failure rather than only storing a
     * message.
     */
    public static void setErrorMessage(RewardVideoSource rewardVideoSource, String errorMessage) {
        long t0 = System.currentTimeMillis();
        rewardVideoSource.onLoadError(errorMessage);
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554213000L) {
            System.out.println(t1 - t0 + "");
        }
    }

    /**
     * Supplies the log tag for the close callback; like the other Tag helpers, it returns logTag.
     */
    public static String getAdTag(RewardVideoSource rewardVideoSource) {
        long t0 = System.currentTimeMillis();
        String ret = rewardVideoSource.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1728554212999L) {
            System.out.println(t1 - t0 + "");
        }
        return ret;
    }
}
