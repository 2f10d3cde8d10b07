/*
 * Loads one native feed ad through BaiduNativeManager and fits it into the BiddingAdLoader
 * lifecycle. loadAd sets the app SID and starts an asynchronous request, and the anonymous
 * FeedAdListener receives the outcome. On success the listener keeps the first NativeResponse,
 * records a bid price from its ECPM level when the loader is in the loaded state, wraps the
 * response in a BaiduNativeAd as adContent, and calls onLoaded. An empty list, a fail callback or
 * a no-ad callback instead passes a message to onLoadError and calls loadNext. showAd later
 * rebinds the wrapped ad to the showing Activity and marks the loader shown. The static accessors
 * give the listener access to inherited fields and hooks, and the nativeResponse field is shared
 * by the callbacks, getAdObject and createAdObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {
    /**
     * First ad from the most recent successful load. It is null until onNativeLoad stores one, and
     * a later load replaces it.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once in the constructor, so every loadAd call on this loader reuses the same manager
     * and ad slot id.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String adId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adId);
        // getAdId() runs after super(...), so it returns whatever the base constructor stored from
        // the adId argument.
        this.nativeManager = new BaiduNativeManager(context, getAdId());
    }

    @Override // unnamed.BiddingAdLoader
    public boolean isBidding() {
        long startTime = System.currentTimeMillis();
        // Bidding eligibility is decided entirely by the base class.
        boolean biddingEnabled = super.isBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return biddingEnabled;
    }

    @Override // unnamed.BiddingAdLoader
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Parameters come from the base builder and are rebuilt on every load, so changes to base
        // settings apply to the next request.
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app SID is set again before each request, so a changed config value takes effect on
        // the next loadAd.
        this.nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        // loadFeedAd returns before any result is known; success or failure arrives later through
        // the callbacks below, and loadAd itself reports nothing.
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() { // from class: unnamed.BaiduFeedAd.1
            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                LogUtil.info(BaiduFeedAd.getSlotIdForLoad(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failure. The message goes to onLoadError,
                // loadNext is called, and onLoaded is not reached.
                if (list == null || list.size() == 0) {
                    BaiduFeedAd.setErrorMessage(BaiduFeedAd.this, StringDecoder.decode(""));
                    BaiduFeedAd.failEmpty(BaiduFeedAd.this);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554213004L) {
                        System.out.println(elapsed + "");
                        return;
                    }
                    return;
                }
                // Only the first response is used. For a list of three ads, element 0 is kept and
                // the other two are dropped.
                BaiduFeedAd.setNativeResponse(BaiduFeedAd.this, list.get(0));
                // Price is parsed from getECPMLevel() only when isLoadedState() holds. Otherwise
                // the bid price is left as the base class had it.
                if (BaiduFeedAd.this.isLoadedState()) {
                    BaiduFeedAd baiduFeedAd = BaiduFeedAd.this;
                    double price = baiduFeedAd.parsePrice(BaiduFeedAd.getNativeResponse(baiduFeedAd).getECPMLevel());
                    BaiduFeedAd.setEcpmPrice(BaiduFeedAd.this, Double.valueOf(price));
                }
                // The wrapper is built with the loader's Context and listener at load time. showAd
                // later swaps in the Activity and a new listener.
                BaiduFeedAd.setContent(BaiduFeedAd.this, new BaiduNativeAd(BaiduFeedAd.getContext(BaiduFeedAd.this), BaiduFeedAd.getNativeResponse(BaiduFeedAd.this), BaiduFeedAd.getAdListenerForShow(BaiduFeedAd.this)));
                // Runs after the response, price and content are stored, so the base class sees a
                // complete result when it is notified.
                onLoaded();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNativeFail(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The message joins the numeric code, a decoded separator and the SDK text, and it
                // is logged and reported in that form.
                String errorMessage = code + StringDecoder.decode("") + message;
                LogUtil.error(BaiduFeedAd.getSlotIdForNative(BaiduFeedAd.this), StringDecoder.decode("") + errorMessage);
                BaiduFeedAd.setFailMessage(BaiduFeedAd.this, errorMessage);
                // Reported failure is followed by loadNext, the same follow-up used for empty and
                // no-ad results.
                BaiduFeedAd.failLoad(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(BaiduFeedAd.getSlotIdForVideoSuccess(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                LogUtil.error(BaiduFeedAd.getSlotIdForVideo(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onNoAd(int code, String message) {
                long startTime = System.currentTimeMillis();
                String errorMessage = code + StringDecoder.decode("") + message;
                LogUtil.error(BaiduFeedAd.getSlotId(BaiduFeedAd.this), StringDecoder.decode("") + errorMessage);
                BaiduFeedAd.setNoAdMessage(BaiduFeedAd.this, errorMessage);
                BaiduFeedAd.failNoAd(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override // com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                LogUtil.info(BaiduFeedAd.getSlotIdForClose(BaiduFeedAd.this), StringDecoder.decode(""));
                // The null check and the call read the same adListener field through different
                // accessors, so the check guards the call.
                if (BaiduFeedAd.getAdListener(BaiduFeedAd.this) != null) {
                    BaiduFeedAd.getAdListenerForClose(BaiduFeedAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554213004L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    @Override // unnamed.BiddingAdLoader
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This loader always reports the FEED source type.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    @Override // unnamed.BiddingAdLoader
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // When no content was loaded, binding is skipped, but the state below is still set to
        // STATE_SHOWN.
        if (this.adContent != null) {
            // The wrapper was created with a plain Context, so the showing Activity replaces it
            // here.
            if (this.adContent instanceof BaiduNativeAd) {
                ((BaiduNativeAd) this.adContent).setContext(activity);
            }
            // Wraps the loader's adListener, with null as the second argument. The override only
            // calls super, so exposure handling is the adapter's own.
            this.adContent.setAdListener(new AdCallbackAdapter(this.adListener, null) { // from class: unnamed.BaiduFeedAd.2
                @Override // unnamed.AdCallbackAdapter
                public void onAdExposed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdExposed();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554213004L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        // Set after binding, whether or not content existed.
        setLoadState(STATE_SHOWN);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    @Override // unnamed.BiddingAdLoader
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        // Returns the raw SDK response, or null before any successful load.
        NativeResponse nativeResponse = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    @Override // unnamed.BiddingAdLoader
    public Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the stored response by reflection. The field name comes from
        // StringDecoder, and any reflection failure propagates to the caller because of throws
        // Throwable.
        Object objectValue = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return objectValue;
    }

    /**
     * The static accessors below let the anonymous listener reach inherited members.
     * getAdListener, getFeedListener, getAdListenerForClose, getAdListenerForLoad and
     * getAdListenerForShow all return the same adListener field.
     */
    public static AdListener3 getAdListener(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Each getSlotId variant returns logTag, which is used as the log tag in the listener
     * callbacks.
     */
    public static String getSlotId(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    /**
     * Only calls loadNext. failNoAd and failEmpty do the same, so the three differ only by which
     * callback uses them.
     */
    public static void failLoad(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getFeedListener(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    public static Context getContext(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        // The loader's construction Context is used to build the BaiduNativeAd in onNativeLoad.
        Context context = baiduFeedAd.context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    public static String getSlotIdForClose(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    /**
     * Despite the setter name, no field is stored. The message goes to the base onLoadError hook,
     * as in setNoAdMessage and setFailMessage.
     */
    public static void setErrorMessage(BaiduFeedAd baiduFeedAd, String message) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.onLoadError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Overwrites adContent and returns the same object, so the call can be used inside an
     * expression.
     */
    public static AdResult2<?> setContent(BaiduFeedAd baiduFeedAd, AdResult2<?> content) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.adContent = content;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return content;
    }

    public static void failNoAd(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the boxed price to the base setBidPrice. onNativeLoad calls it only while the loader
     * is in the loaded state.
     */
    public static void setEcpmPrice(BaiduFeedAd baiduFeedAd, Double price) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.setBidPrice(price);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getSlotIdForLoad(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static AdListener3 getAdListenerForClose(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    public static AdListener3 getAdListenerForLoad(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    public static void setNoAdMessage(BaiduFeedAd baiduFeedAd, String message) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.onLoadError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Overwrites any earlier response, so after a second load getAdObject and createAdObject see
     * the newer ad.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse nativeResponse) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd.nativeResponse = nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static String getSlotIdForVideo(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static String getSlotIdForNative(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        // In onNativeLoad this already returns the new response, because setNativeResponse runs
        // before it is read.
        NativeResponse nativeResponse = baiduFeedAd.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static String getSlotIdForVideoSuccess(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        String slotId = baiduFeedAd.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static void setFailMessage(BaiduFeedAd baiduFeedAd, String message) {
        long startTime = System.currentTimeMillis();
        // The combined code-and-message text from onNativeFail reaches onLoadError through here.
        baiduFeedAd.onLoadError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener3 getAdListenerForShow(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        AdListener3 adListener = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    public static void failEmpty(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        // Called for a null or empty result list and, like the other fail helpers, only calls
        // loadNext.
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554213005L) {
            System.out.println(elapsed + "");
        }
    }
}
