/*
 * Adapts the Baidu RewardVideoAd SDK object to the bidding loader base class. loadAd builds the
 * SDK ad with an anonymous listener, sets its request options and starts the load. The SDK's
 * callbacks reach the inherited adListener and logTag through static accessors, which forward
 * exposure, click, close, reward, skip and load events. Both failure callbacks record an error
 * string and then call loadNext. A successful load can record a bid price from the SDK's eCPM
 * level before onLoaded runs. The rewardVideoAd field is assigned only in loadAd, so showAd,
 * getAdObject and createAdObject depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Inherits the bidding, listener, tag and load-chain machinery from BiddingAdLoader and supplies
 * only the reward-video load, show and object-access steps.
 */
public class RewardVideoAdSource extends BiddingAdLoader {

    /**
     * Stays null until loadAd runs; each later loadAd call replaces it with a new SDK instance,
     * and every callback reads it back through getRewardVideoAd.
     */
    private RewardVideoAd rewardVideoAd;


    /**
     * Passes all arguments straight to the base constructor, including the slot id; getAdId in
     * loadAd reads whatever the base derived from them.
     */
    public RewardVideoAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                               AdListener3 listener, AdContainer adContainer, String baiduSlotId) {
        super(context, adRequest, configItem, listener, adContainer, baiduSlotId);
    }

    @Override
    public boolean isBidding() {
        long startTime = System.currentTimeMillis();
        boolean result = super.isBidding();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The anonymous listener captures this source, so every SDK event is routed back to this
        // instance's adListener and logTag for as long as the SDK keeps the listener.
        rewardVideoAd = new RewardVideoAd(context, getAdId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                // The null check uses getShowCheckCallback and the call uses getShowCallback, but
                // both return the same adListener field, so the check guards exactly the object
                // that is called.
                LogUtil.info(getShowTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                if (getShowCheckCallback(RewardVideoAdSource.this) != null) {
                    getShowCallback(RewardVideoAdSource.this).onAdExposed();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long startTime = System.currentTimeMillis();
                // The SDK's own failure text is appended to the log line and then passed on
                // unchanged as the load error.
                LogUtil.error(getFailedTag(RewardVideoAdSource.this), StringDecoder.decode("") + s);
                // The error message is recorded through onLoadError before loadNext runs, so
                // whatever the chain does next already has this failure's reason available.
                notifyAdFailedMessage(RewardVideoAdSource.this, s);
                notifyAdFailure(RewardVideoAdSource.this);
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long startTime = System.currentTimeMillis();
                // The float argument from the SDK is ignored; only the fact that the ad closed is
                // used.
                LogUtil.info(getCodeId(RewardVideoAdSource.this), StringDecoder.decode(""));
                if (getAdListenerHolder(RewardVideoAdSource.this) != null) {
                    // Completion is reported before close, and both are skipped together when
                    // adListener is null.
                    getCompleteCallback(RewardVideoAdSource.this).onAdCompleted();
                    getCloseCallback(RewardVideoAdSource.this).onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getAdSlotName(RewardVideoAdSource.this), StringDecoder.decode(""));
                // As in the other callbacks, the guard and the call go through different accessors
                // that read the same adListener field.
                if (getAdListener(RewardVideoAdSource.this) != null) {
                    getClickCallback(RewardVideoAdSource.this).onAdClicked();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // Only logs; success of the load itself is signalled through onAdLoaded, not here.
                LogUtil.info(getSlotId(RewardVideoAdSource.this), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                LogUtil.error(getDownloadFailTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                // Takes the same path as onAdFailed, but with a fixed message in place of a string
                // supplied by the SDK.
                notifyErrorMessage(RewardVideoAdSource.this, StringDecoder.decode(""));
                notifyDownloadFailure(RewardVideoAdSource.this);
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getCompletionTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                // A finished playback is forwarded as onAdRewarded. When onRewardVerify later
                // arrives with true, it also calls onAdRewarded, so one completed and verified
                // view reaches the listener through both paths.
                if (getRewardCallback(RewardVideoAdSource.this) != null) {
                    getListener(RewardVideoAdSource.this).onAdRewarded();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVerify(boolean isReward) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getRewardTag(RewardVideoAdSource.this), StringDecoder.decode("") + isReward);
                // Nothing is forwarded when adListener is null, whether the verification passed or
                // failed.
                if (getRewardCheckCallback(RewardVideoAdSource.this) != null) {
                    if (isReward) {
                        LogUtil.info(getRewardVerifiedTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                        getVerifyCallback(RewardVideoAdSource.this).onAdRewarded();
                    } else {
                        ((AdLoadListener) getFallbackListener(RewardVideoAdSource.this)).onAdError(new AdError2(-500, StringDecoder.decode("")));
                    }
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getSkipTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                // The float argument is ignored; only the skip itself is forwarded, as
                // onSkippedVideo.
                if (getSkipCheckCallback(RewardVideoAdSource.this) != null) {
                    getSkipCallback(RewardVideoAdSource.this).onSkippedVideo();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(getLoadedTag(RewardVideoAdSource.this), StringDecoder.decode(""));
                // The bid price is stored only while isLoadedState is true. For example, when it
                // is false, no price is set, but onLoaded still runs below if a listener is
                // present.
                if (isLoadedState()) {
                    // Reads the eCPM level string from the SDK object and converts it with the
                    // base parsePrice. The double is boxed to Double for reportEcpmValue, which
                    // stores it through setBidPrice.
                    double parsePrice = parsePrice(getRewardVideoAd(RewardVideoAdSource.this).getECPMLevel());
                    reportEcpmValue(RewardVideoAdSource.this, parsePrice);
                }
                // The price step above does not depend on a listener, but onLoaded runs only when
                // adListener is non-null.
                if (getLoadCallback(RewardVideoAdSource.this) != null) {
                    RewardVideoAdSource.this.onLoaded();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1728554213016l) {
                    System.out.println(elapsed + "");
                }
            }
        }, false);

        // These setters all run on the new instance before load(), so the request carries the app
        // sid from the global SDK config, the user id and the extra info.
        rewardVideoAd.setAppSid(SdkFacade.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());

        // The base builder supplies the request parameters, and build() is called once per load.
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isCacheEnabled() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This is the fixed type for every instance of this source.
        AdSourceType result = AdSourceType.REWARD_VIDEO;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        rewardVideoAd.show();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        RewardVideoAd result = rewardVideoAd;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    // Reads a nested field of the SDK ad object through reflection.
    @Override
    public Object createAdObject() throws Throwable {
        // The lookup walks two levels: a field of the SDK ad object, then a field of the object
        // found there. Both names come from StringDecoder, and the reads depend on the SDK's
        // private field layout.
        long startTime = System.currentTimeMillis();
        ReflectUtils rewardVideoAdReflect = ReflectUtils.reflect(rewardVideoAd);
        Object m = rewardVideoAdReflect.field(StringDecoder.decode("")).get();
        ReflectUtils mReflect = ReflectUtils.reflect(m);
        // If either lookup or read fails inside ReflectUtils, the exception reaches the caller
        // through the throws Throwable clause. Nothing here checks the intermediate object for
        // null.
        Object result = mReflect.field(StringDecoder.decode("")).get();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213016l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * This and the other static accessors give the anonymous listener a single entry point to this
     * instance's state. All AdListener3-returning accessors read the same adListener field, and
     * all String-returning ones read logTag.
     */
    public static AdListener3 getListener(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        // Returns adListener as it is at the moment of the call, so a listener replaced in the
        // base between events is picked up by the next event.
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Despite the distinct name, this returns logTag, the same value as every other tag accessor
     * here.
     */
    public static String getSlotId(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getCodeId(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onAdClick as the null guard before getClickCallback reads the same field.
     */
    public static AdListener3 getAdListener(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getSkipTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the current SDK instance; onAdLoaded uses it to read the eCPM level of the instance
     * created by the latest loadAd.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        RewardVideoAd result = rewardVideoAdSource.rewardVideoAd;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Forwards the parsed price to the inherited setBidPrice, which is where the bidding base
     * receives the result of this load.
     */
    public static void reportEcpmValue(RewardVideoAdSource rewardVideoAdSource, Double ecpm) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdSource.setBidPrice(ecpm);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The returned listener is cast to AdLoadListener by onRewardVerify, so the cast's
     * precondition applies to whatever this returns.
     */
    public static AdListener3 getFallbackListener(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the tag for the onAdFailed log line; the value is again logTag.
     */
    public static String getFailedTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getSkipCheckCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Serves as the null guard in onRewardVerify, covering both the rewarded branch and the error
     * branch.
     */
    public static AdListener3 getRewardCheckCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getShowCheckCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * onAdLoaded consults this only to decide whether onLoaded runs; the bid price is set before
     * and independently of this check.
     */
    public static AdListener3 getLoadCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getSkipCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getClickCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getCompleteCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener3 getRewardCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used for video download failures. It has the same effect as notifyAdFailedMessage, calling
     * onLoadError with the given text.
     */
    public static void notifyErrorMessage(RewardVideoAdSource rewardVideoAdSource, String str) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdSource.onLoadError(str);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Paired with getShowCheckCallback in onAdShow; both return adListener.
     */
    public static AdListener3 getShowCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getLoadedTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getCompletionTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reads adListener the same way as getLoadCallback.
     */
    public static AdListener3 getLoadedCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getRewardVerifiedTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getRewardTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Advances the inherited load chain after a video download failure, through the same loadNext
     * call that notifyAdFailure makes.
     */
    public static void notifyDownloadFailure(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdSource.loadNext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs after notifyAdFailedMessage in onAdFailed, so loadNext always sees the error already
     * recorded.
     */
    public static void notifyAdFailure(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdSource.loadNext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
    }

    public static String getShowTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Called only when the verification result is true and adListener was found non-null.
     */
    public static AdListener3 getVerifyCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdSlotName(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Supplies the log tag for the video download failure line; like the other tag accessors, it
     * returns logTag.
     */
    public static String getDownloadFailTag(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdSource.logTag;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * onAdClose's guard goes through this, and both the completion and close calls depend on it
     * returning non-null.
     */
    public static AdListener3 getAdListenerHolder(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Passes the SDK's failure text unchanged to the inherited onLoadError.
     */
    public static void notifyAdFailedMessage(RewardVideoAdSource rewardVideoAdSource, String str) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdSource.onLoadError(str);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called after getCompleteCallback in onAdClose, so the listener sees onAdCompleted before
     * onAdClosed.
     */
    public static AdListener3 getCloseCallback(RewardVideoAdSource rewardVideoAdSource) {
        long startTime = System.currentTimeMillis();
        AdListener3 result = rewardVideoAdSource.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1728554213017l) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
