/*
 * Adapts a Kuaishou interstitial ad to the bidding adapter base class, so the shared ad flow can
 * load, show and report on it. loadAd asks the Kuaishou load manager for an ad. A failure or an
 * empty result goes to loadNext and onLoadError, while a success keeps the first ad and ends in
 * onLoaded. Before onLoaded, an interaction listener is attached that relays click, exposure, skip
 * and dismiss events to adListener. showAd and getAdInfo both read the ad stored by a successful
 * load, so they depend on loadAd having finished first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Relies on the superclass for buildScene, loadNext, onLoadError, onLoaded, handleExtras,
 * runIfSdkReady, getAdId and the positionId, adListener and videoSoundMode members used below.
 */
public class KuaishouInterstitialAd extends AbstractBidAdapter {

    /**
     * Public text placed in front of every log message this adapter writes, so its lines can be
     * told apart from other adapters' output.
     */
    public String logPrefix = StringDecoder.decode("");
    /**
     * Holds the first ad from the latest successful load. It stays null until onInterstitialAdLoad
     * receives a non-empty list, and showAd and getAdInfo read it.
     */
    private KsInterstitialAd ksAd;
    /**
     * Kept in a field so that showAd can attach the same listener again just before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument straight to the superclass and does no setup of its own, so no ad
     * exists until loadAd runs.
     */
    public KuaishouInterstitialAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem itemBean, AdListener3 callback, AdContainer adContainer, String label) {
        super(context, adRequest, itemBean, callback, adContainer, label);
    }

    /**
     * Returns true in all cases without looking at ksAd; showAd does its own null check before
     * using the ad.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1728554215709L) {
            System.out.println(j + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always reports the interstitial as the INTERACTION source type, whatever state the
        // adapter is in.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1728554215709L) {
            System.out.println(j + "");
        }
        return adSourceType;
    }

    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        // Hands loadAd to runIfSdkReady as a method reference, so that helper decides whether and
        // when the request is made.
        runIfSdkReady(this::loadAd);
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1728554215709L) {
            System.out.println(j + "");
        }
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request uses the scene from the superclass's buildScene. Results arrive later
        // through the anonymous listener, so this method returns before any ad is known.
        KsAdSDK.getLoadManager().loadInterstitialAd(this.buildScene()
                .build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                long currentTimeMillis = System.currentTimeMillis();
                // Logs the SDK's error code and message under this ad position's id.
                LogUtil.error(KuaishouInterstitialAd.this.positionId,
                        KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                // loadNext is called before onLoadError, the same order the empty-list path below
                // uses, so both kinds of failure reach the base class in the same sequence.
                KuaishouInterstitialAd.this.loadNext();
                KuaishouInterstitialAd.this.onLoadError(errorCode + StringDecoder.decode("") + errorMsg);
                long j = System.currentTimeMillis() - currentTimeMillis;
                if (j > 1728554215709L) {
                    System.out.println(j + "");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(KuaishouInterstitialAd.this.positionId,
                        KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode("") + adNumber);
                long j = System.currentTimeMillis() - currentTimeMillis;
                if (j > 1728554215709L) {
                    System.out.println(j + "");
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.info(KuaishouInterstitialAd.this.positionId,
                        KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode("") + list);
                // A null or empty list counts as a load failure. It goes through the same loadNext
                // then onLoadError steps as onError, and ksAd keeps its earlier value.
                if (list == null || list.size() == 0) {
                    KuaishouInterstitialAd.this.loadNext();
                    KuaishouInterstitialAd.this.onLoadError(StringDecoder.decode(""));
                    long j = System.currentTimeMillis() - currentTimeMillis;
                    if (j > 1728554215709L) {
                        System.out.println(j + "");
                        return;
                    }
                    return;
                }
                // Only the first ad is used and any further ads in the list are dropped. For
                // example, with a list of 3 ads, element 0 is stored and elements 1 and 2 are
                // ignored.
                KuaishouInterstitialAd.this.ksAd = list.get(0);
                // Passes the ad's media extra info to the superclass before it reports the load.
                KuaishouInterstitialAd.this.handleExtras(KuaishouInterstitialAd.this.ksAd.getMediaExtraInfo());
                // Maps the SDK's interaction callbacks onto adListener. Clicks, shows, skips and
                // page dismissals are forwarded, while onAdClosed and the video callbacks are only
                // logged.
                KuaishouInterstitialAd.this.interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                            KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        // adListener may be null, so each forwarding call is guarded and the event
                        // is then only logged.
                        if (KuaishouInterstitialAd.this.adListener != null) {
                            KuaishouInterstitialAd.this.adListener.onAdClicked();
                        }
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        if (KuaishouInterstitialAd.this.adListener != null) {
                            KuaishouInterstitialAd.this.adListener.onAdExposed();
                        }
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        if (KuaishouInterstitialAd.this.adListener != null) {
                            KuaishouInterstitialAd.this.adListener.onAdClosed();
                        }
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        if (KuaishouInterstitialAd.this.adListener != null) {
                            KuaishouInterstitialAd.this.adListener.onSkippedVideo();
                        }
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extra);
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long currentTimeMillis = System.currentTimeMillis();
                        LogUtil.info(KuaishouInterstitialAd.this.positionId,
                                KuaishouInterstitialAd.this.logPrefix + StringDecoder.decode(""));
                        long j = System.currentTimeMillis() - currentTimeMillis;
                        if (j > 1728554215708L) {
                            System.out.println(j + "");
                        }
                    }
                };
                // The listener is attached before onLoaded, so callers acting on the load notice
                // already have event relaying in place.
                KuaishouInterstitialAd.this.ksAd.setAdInteractionListener(KuaishouInterstitialAd.this.interactionListener);
                // Unqualified, this resolves to the adapter's own onLoaded and signals success to
                // the shared flow only after ksAd is stored.
                onLoaded();
                long j = System.currentTimeMillis() - currentTimeMillis;
                if (j > 1728554215709L) {
                    System.out.println(j + "");
                }
            }
        });
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1728554215710L) {
            System.out.println(j + "");
        }
    }


    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no loaded ad or no activity this returns silently, without logging or reporting an
        // error to the listener.
        if (this.ksAd == null || activity == null) {
            long j = System.currentTimeMillis() - currentTimeMillis;
            if (j > 1728554215710L) {
                System.out.println(j + "");
                return;
            }
            return;
        }
        LogUtil.debug(this.positionId, StringDecoder.decode("") + getAdId());
        // Starts from the builder's default config; only the sound setting below may change it.
        KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().build();
        // Re-attaches the stored listener so events from this showing reach adListener.
        this.ksAd.setAdInteractionListener(this.interactionListener);
        // 0 keeps the SDK default, 1 mutes, anything else enables sound
        switch (this.videoSoundMode) {
            case 0:
                break;
            case 1:
                build.setVideoSoundEnable(false);
                break;
            default:
                build.setVideoSoundEnable(true);
                break;
        }
        // Shows the stored ad in the given activity with the prepared config. Repeated calls reuse
        // the same ksAd, because this method never clears it.
        this.ksAd.showInterstitialAd(activity, build);
        long j2 = System.currentTimeMillis() - currentTimeMillis;
        if (j2 > 1728554215710L) {
            System.out.println(j2 + "");
        }
    }

    // Reads the SDK's private ad template by reflection to get the first AdInfo
    @Override
    public Object getAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField searches only the ad object's own runtime class, not its superclasses.
        // If ksAd is null this throws a NullPointerException, and a missing field throws
        // NoSuchFieldException. Both reach the caller through throws Throwable.
        Field declaredField = this.ksAd.getClass()
                .getDeclaredField(StringDecoder.decode(""));
        // The field is private to the SDK class, so access checks must be switched off before it
        // can be read.
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.ksAd);
        // Returns null when the template is null or its adInfoList is empty; otherwise returns
        // element 0, so a list of two infos yields only the first.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1728554215709L) {
            System.out.println(j + "");
        }
        return adInfo;
    }
}
