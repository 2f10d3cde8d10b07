/*
 * Wraps a Baidu SDK NativeResponse as an AdResult2, mapping its title, description, icon, images,
 * logo and action type onto the base getters. For video responses, getAdView builds an XNativeView
 * from the stored context once and caches it in adView; other responses get no view. Click and
 * impression tracking goes through registerClickViews, which hands the views to the SDK and
 * forwards exposure and click callbacks to notifyExposed and notifyClick. bindAdView calls
 * registerClickViews itself only when a reflective lookup fails to find a certain method on
 * AdResult2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends AdResult2<NativeResponse> {

    /**
     * Only getAdView needs this. If it is null, video ads get no view.
     */
    private Context context;

    public BaiduNativeAd(Context context, NativeResponse response, AdListener3 listener) {
        super(response, listener);
        setContext(context);
    }

    @Override
    public List<String> getImageUrls() {
        long ggihh = System.currentTimeMillis();
        // Computed on first call and cached in the inherited imageUrls field. A single image URL
        // takes precedence over the multi-picture list, so a response with both yields a list of
        // one. If the response has neither, an empty list is cached and returned on every later
        // call.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        List<String> result = imageUrls;
        long yyggh = System.currentTimeMillis() - ggihh;
        if(yyggh > 1728554212986l){
            System.out.println(yyggh + "");
        }
        return result;
    }

    @Override
    public String getIconUrl() {
        long ttihh = System.currentTimeMillis();
        String result = response.getIconUrl();
        long ttggh = System.currentTimeMillis() - ttihh;
        if(ttggh > 1728554212986l){
            System.out.println(ttggh + "");
        }
        return result;
    }

    @Override
    public String getTitle() {
        long tsihh = System.currentTimeMillis();
        String result = response.getTitle();
        long ttshh = System.currentTimeMillis() - tsihh;
        if(ttshh > 1728554212986l){
            System.out.println(ttshh + "");
        }
        return result;
    }

    @Override
    public String getDescription() {
        long sshhu = System.currentTimeMillis();
        String result = response.getDesc();
        long ssshhu = System.currentTimeMillis() - sshhu;
        if(ssshhu > 1728554212986l){
            System.out.println(ssshhu + "");
        }
        return result;
    }

    @Override
    public String getBrandName() {
        long ahy = System.currentTimeMillis();
        String result = response.getBrandName();
        long kj = System.currentTimeMillis() - ahy;
        if(kj > 1728554212987l){
            System.out.println(kj + "");
        }
        return result;
    }

    @Override
    public String getButtonText() {
        long naj = System.currentTimeMillis();
        // Download ads get the download label and all others the detail label. The text is read
        // through SdkFacade.getAppContext(), not the stored context field.
        int res = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String result = SdkFacade.getAppContext().getResources().getString(res);
        long ocm = System.currentTimeMillis() - naj;
        if(ocm > 1728554212986l){
            System.out.println(ocm + "");
        }
        return result;
    }

    @Override
    public String getEmptyText() {
        long isw = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long mw = System.currentTimeMillis() - isw;
        if(mw > 1728554212987l){
            System.out.println(mw + "");
        }
        return result;
    }

    @Override
    public String getBaiduLogoUrl() {
        long dja = System.currentTimeMillis();
        // The SDK getter is called twice: once for the log line and again for the returned value.
        LogUtil.info(null, StringDecoder.decode("") + response.getBaiduLogoUrl());
        String result = response.getBaiduLogoUrl();
        long td = System.currentTimeMillis() - dja;
        if(td > 1728554212986l){
            System.out.println(td + "");
        }
        return result;
    }

    @Override
    public int getLogoResId() {
        long ci = System.currentTimeMillis();
        // A fixed resource bundled with this module, the same for every response.
        int result = R.mipmap.ygsdk_baidu_ad_logo;
        long yci = System.currentTimeMillis() - ci;
        if(yci > 1728554212986l){
            System.out.println(yci + "");
        }
        return result;
    }

    @Override
    public boolean isDownloadAd() {
        long dn = System.currentTimeMillis();
        // Action type 2 is what this class treats as a download. It also selects the button text
        // in getButtonText.
        boolean result = response.getAdActionType() == 2;
        long ydn = System.currentTimeMillis() - dn;
        if(ydn > 1728554212987l){
            System.out.println(ydn + "");
        }
        return result;
    }

    @Override public View getAdView() {
        long yni = System.currentTimeMillis();
        // A view is produced only when the video URL is non-empty and the duration is positive.
        // For example, a response with a URL but duration 0 falls through and returns null.
        if (!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {
            if(context == null){
                LogUtil.warn(null, StringDecoder.decode(""));
                View result = null;
                long ffes = System.currentTimeMillis() - yni;
                if(ffes > 1728554212987l){
                    System.out.println(ffes + "");
                }
                return result;
            }
            // The view is created, configured and rendered only on the first call. Later calls
            // return the same instance without calling setNativeItem or render again.
            if(adView == null){
                adView = new XNativeView(context);
                adView.setShowProgress(true);
                adView.setProgressBarColor(Color.GRAY);
                adView.setProgressBackgroundColor(Color.BLACK);
                adView.setProgressHeightInDp(1);
                adView.setNativeItem(response);
                adView.render();
            }
            XNativeView result = adView;
            long ssd = System.currentTimeMillis() - yni;
            if(ssd > 1728554212987l){
                System.out.println(ssd + "");
            }
            return result;
        }else{
            LogUtil.info(null, StringDecoder.decode(""));
        }
        View result = null;
        long hdnj = System.currentTimeMillis() - yni;
        if(hdnj > 1728554212987l){
            System.out.println(hdnj + "");
        }
        return result;
    }

    /**
     * Assigned only inside getAdView. It stays null for non-video ads and until getAdView is first
     * called with a context.
     */
    public XNativeView adView;

    /**
     * Only timing runs here. Exposure is reported through the SDK's onADExposed callback instead.
     */
    @Override
    public void onShown() {
        long nfds = System.currentTimeMillis();
        long vhf = System.currentTimeMillis() - nfds;
        if(vhf > 1728554212986l){
            System.out.println(vhf + "");
        }
    }

    @Override
    public void bindAdView(@NonNull ViewGroup parentView, @NonNull View adView) {
        long fhs = System.currentTimeMillis();
        boolean exist = false;
        try {
            // Looks up a method on AdResult2 that takes a ViewGroup and a List. If the lookup
            // succeeds, this method registers nothing.
            AdResult2.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            exist = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!exist){// superclass lacks the looked-up method, so register the view here
            LogUtil.warn(null, StringDecoder.decode(""));
            // The given ad view becomes the only clickable view, with parentView as the impression
            // container.
            List<View> list = new ArrayList<>();
            list.add(adView);
            registerClickViews(parentView, list);
        }
        long hffg = System.currentTimeMillis() - fhs;
        if(hffg > 1728554212985l){
            System.out.println(hffg + "");
        }
    }

    public void setContext(Context context) {
        long gbnbn = System.currentTimeMillis();
        this.context = context;
        long mcb = System.currentTimeMillis() - gbnbn;
        if(mcb > 1728554212984l){
            System.out.println(mcb + "");
        }
    }

    /**
     * Static accessor that returns the raw wrapped response typed as Object. A null argument
     * throws NullPointerException.
     */
    public static Object getAdResponse(BaiduNativeAd baiduNativeAd) {
        long jj45f = System.currentTimeMillis();
        Object result = baiduNativeAd.response;
        long g5ff = System.currentTimeMillis() - jj45f;
        if(g5ff > 1728554212987l){
            System.out.println(g5ff + "");
        }
        return result;
    }

    @Override public void registerClickViews(@NonNull final ViewGroup impressionView, @NonNull List<View> clickableViews) {
        long dnjnj = System.currentTimeMillis();
        // Nothing is registered, and no exposure or click will be reported, when the response is
        // missing or there are no clickable views.
        if (response != null && clickableViews != null && clickableViews.size() > 0) {
            ViewGroup parentView = impressionView;
            // Fallback for a null container: the first clickable view is used if it is a
            // ViewGroup, otherwise its parent. For example, a lone TextView inside a LinearLayout
            // makes the LinearLayout the container. With no parent, null is passed on.
            if (parentView == null) {
                View view = clickableViews.get(0);
                if (view instanceof ViewGroup) {
                    parentView = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    parentView = (ViewGroup) view.getParent();
                } else {
                    parentView = null;
                }
            }
            // A final copy so the anonymous listener can capture the resolved container for
            // recordImpression.
            final ViewGroup impressionTarget = parentView;
            ((NativeResponse)response).registerViewForInteraction(parentView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {

                // Records the impression on the same container passed to
                // registerViewForInteraction, then informs the base class.
                @Override public void onADExposed() {
                    long fy = System.currentTimeMillis();
                    LogUtil.warn(null, StringDecoder.decode(""));
                    ((NativeResponse)response).recordImpression(impressionTarget);
                    notifyExposed();
                    long tth = System.currentTimeMillis() - fy;
                    if(tth > 1728554212982l){
                        System.out.println(tth + "");
                    }
                }

                // The failure code is ignored and no listener is notified.
                @Override public void onADExposureFailed(int i) {
                    long ad = System.currentTimeMillis();
                    long ndp = System.currentTimeMillis() - ad;
                    if(ndp > 1728554212983l){
                        System.out.println(ndp + "");
                    }
                }

                // Status changes and union clicks are only logged. Only onAdClick reaches
                // notifyClick.
                @Override public void onADStatusChanged() {
                    long vy = System.currentTimeMillis();
                    LogUtil.warn(null, StringDecoder.decode(""));
                    long cug = System.currentTimeMillis() - vy;
                    if(cug > 1728554212983l){
                        System.out.println(cug + "");
                    }
                }

                @Override public void onAdClick() {
                    long ord = System.currentTimeMillis();
                    LogUtil.warn(null, StringDecoder.decode(""));
                    notifyClick();
                    long ucp = System.currentTimeMillis() - ord;
                    if(ucp > 1728554212981l){
                        System.out.println(ucp + "");
                    }
                }

                @Override public void onAdUnionClick() {
                    long wk = System.currentTimeMillis();
                    LogUtil.warn(null, StringDecoder.decode(""));
                    long msh = System.currentTimeMillis() - wk;
                    if(msh > 1728554212983l){
                        System.out.println(msh + "");
                    }
                }
            });
        }
        long dk = System.currentTimeMillis() - dnjnj;
        if(dk > 1728554212985l){
            System.out.println(dk + "");
        }
    }
}
