/*
 * Interstitial ad view that looks up its title, description, countdown, button, tag and close
 * views by id and chooses how to show the ad's pictures. bindBanner builds a NativeImageListHolder
 * from the big-image container and the small-image container and passes it to setBannerRenderer.
 * When that holder's bindData runs, an ad with more than one image URL fills the small-image row
 * with up to three thumbnails, and any other ad is drawn as one big image. Each method measures
 * its own elapsed time and prints it only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yao.guang.R;

import java.util.List;

/**
 * 插屏
 * 多张图片时显示小图（最多三张），否则显示大图
 */
public class NaiveBigImageAdView extends AbstractInteractionAdView {

    /**
     * Upper bound on thumbnails in the small-image row; URLs after the first three are ignored.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    /**
     * Renderer that picks between the single big image and the thumbnail row; it keeps both target
     * containers, and the thumbnail container may be null, in which case the row is skipped.
     */
    public static class NativeImageListHolder extends BaseBannerRenderer {

        private DisplayImageOptions imageOptions = DisplayOptions.getDefault();

        private ViewGroup container;
        private LinearLayout imageContainer;

        public NativeImageListHolder(ViewGroup container, LinearLayout imageContainer) {
            this.container = container;
            this.imageContainer = imageContainer;
        }

        /**
         * Delegates drawing to a BannerImageRenderer on the big-image container with style 1, then
         * makes that container visible.
         */
        private void showSingleImage(AdResult2<?> adResult) {
            long time = System.currentTimeMillis();

            BannerImageRenderer imageRenderer = new BannerImageRenderer(container);
            imageRenderer.setImageStyle(1);
            imageRenderer.bindData(adResult);

            ViewVisibilityUtils.show(container);

            time = System.currentTimeMillis() - time;
            if (time > 1728554216627L) {
                System.out.println(time + "ms)");
            }
        }

        private void showMultiImages(AdResult2<?> adResult) {
            long time = System.currentTimeMillis();

            // The small-image container comes from a findViewById lookup in bindBanner and may be
            // absent; in that case nothing is drawn and nothing is made visible.
            if (imageContainer == null) {
                time = System.currentTimeMillis() - time;
                if (time > 1728554216627L) {
                    System.out.println(time + "ms)");
                }
                return;
            }

            // Clears thumbnails left from an earlier bind so that rebinding the same holder does
            // not stack images.
            imageContainer.removeAllViews();

            List<String> imgUrls = adResult.getImageUrls();

            // Caps the loop at three. For example, URLs [a, "", b, c] give max 3: index 1 is
            // skipped as empty, so only a and b are shown and c is never reached.
            int max = Math.min(imgUrls.size(), MAX_IMAGE_COUNT);
            for (int i = 0; i < max; i++) {
                String url = imgUrls.get(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(imageContainer.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(
                        imageContainer.getContext()
                                .getResources()
                                .getColor(
                                        R.color.yg_sdk_naive_interction_ad_img_bg
                                )
                );
                imageContainer.addView(imageView);

                // addView without explicit params lets the LinearLayout assign its default
                // LinearLayout.LayoutParams, which is why the cast below holds; the view must be
                // added before this read.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();


                LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) params;
                contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each thumbnail fills the row's height at a fixed 104dp width, with 2.5dp left
                // and 2dp right margins.
                contentLayoutParams.width = ScreenUtils3.dpToPx(imageContainer.getContext(), 104);

                contentLayoutParams.setMargins(ScreenUtils3.dpToPx(imageContainer.getContext(), 2.5f), 0, ScreenUtils3.dpToPx(imageContainer.getContext(), 2), 0);

                imageView.setLayoutParams(contentLayoutParams);

                // Loads the image into the view using the holder's default display options.
                ImageLoaderProvider.getInstance().displayImage(url, imageView, imageOptions);
            }

            ViewVisibilityUtils.show(imageContainer);

            time = System.currentTimeMillis() - time;
            if (time > 1728554216627L) {
                System.out.println(time + "ms)");
            }
        }

        @Override
        public void bindData(AdResult2<?> adResult) {
            long time = System.currentTimeMillis();
            if (adResult != null) {
                List<String> imgUrls = adResult.getImageUrls();
                // A null URL list, or a list with zero or one URL, falls back to the single big
                // image; only two or more URLs switch to thumbnails. A null adResult binds nothing
                // at all.
                if (imgUrls != null && imgUrls.size() > 1) {
                    showMultiImages(adResult);
                } else {
                    showSingleImage(adResult);
                }
            }
            time = System.currentTimeMillis() - time;
            if (time > 1728554216627L) {
                System.out.println(time + "ms)");
            }
        }
    }

    public NaiveBigImageAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long time = System.currentTimeMillis();
        // Big-image container into which the single-image renderer draws.
        ViewGroup bannerContainer = rootView.findViewById(R.id.naive_interction_bigimg_iv);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long time = System.currentTimeMillis();
        ImageView adTagView = rootView.findViewById(R.id.native_interction_ad_tag);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return adTagView;
    }

    @Override
    public TextView getTitleView() {
        long time = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.naive_interction_title_tv);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return titleView;
    }

    @Override
    public TextView getDescriptionView() {
        long time = System.currentTimeMillis();
        TextView subTitleView = rootView.findViewById(R.id.naive_interction_subTitle_tv);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return subTitleView;
    }

    @Override
    public TextView getCountdownView() {
        long time = System.currentTimeMillis();
        TextView countdownView = rootView.findViewById(R.id.native_interction_countdown_text);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return countdownView;
    }

    @Override
    public TextView getButtonView() {
        long time = System.currentTimeMillis();
        TextView adClickButton = rootView.findViewById(R.id.naive_interction_ad_click_btn);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return adClickButton;
    }

    @Override
    public void bindBanner() {
        long time = System.currentTimeMillis();
        // A new holder is built on each call, pairing the big-image container with the thumbnail
        // row container looked up here.
        NativeImageListHolder imageListMediaRendererHolder = new NativeImageListHolder(getBannerContainer(),
                rootView.findViewById(R.id.naive_interction_little_img_container));
        setBannerRenderer(imageListMediaRendererHolder);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long time = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_interction_style_1;
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long time = System.currentTimeMillis();
        // The close button is exposed as the extra view.
        View closeButton = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return closeButton;
    }

    @Override
    public ImageView getIconView() {
        // This style has no icon view, so null is returned.
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo view, so null is returned.
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long time = System.currentTimeMillis();
        // Returns the title-image view found by id rather than the rootView field itself, and the
        // annotation promises callers a non-null result.
        View titleImageView = rootView.findViewById(R.id.interction_title_img);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216628L) {
            System.out.println(time + "ms)");
        }
        return titleImageView;
    }
}
