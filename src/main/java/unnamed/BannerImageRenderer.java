/*
 * Fills a banner container either with a ready-made ad view or with an image loaded from the first
 * URL of an ad result, then resizes the container or the ad's content to fit. bindData picks the
 * path. Without an ad view, it builds an ImageView with createImageView, adds it at full size,
 * loads the URL, posts showBitmap to the container, and retries the load once on failure. With an
 * ad view, it adds the view and, depending on videoMode, attaches fitViewHeight or fitAspectRatio,
 * which wait for a non-zero layout before computing sizes. Corner settings come only from the
 * constructors, while imageStyle is read when sizes are computed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片渲染 默认是自适应高度
 */
public class BannerImageRenderer extends BaseBannerRenderer {
    public static final String TAG = StringDecoder.decode("");

    /**
     * Compared against imageStyle; any other style value switches showBitmap and fitViewHeight to
     * their non-default ratio branches.
     */
    public static final int MODE_DEFAULT = 1;
    public ViewGroup container;
    @ImageStyle
    private int imageStyle = MODE_DEFAULT;

    /**
     * Shape options read only by createImageView: autoCircle wins, then a positive cornerRadius,
     * then the four per-corner values when useCustomCorner is set.
     */
    private boolean autoCircle;
    private boolean useCustomCorner;
    private int cornerRadius;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;
    private int cornerTopLeft;

    /**
     * Set by the first zero-width showBitmap call that registers a layout listener and never
     * cleared, so at most one such listener is added per renderer.
     */
    private boolean layoutListenerAttached = false;
    /**
     * Counts layout callbacks so only the first one re-runs showBitmap.
     */
    private final AtomicInteger pendingLoads = new AtomicInteger(0);

    // 0: fitViewHeight, 1: fitAspectRatio
    @VideoMode
    private int videoMode = 0;

    /**
     * Set by bindData to the first image URL and reread by loadUrl on every attempt, including the
     * retry.
     */
    private String imageUrl;

    /**
     * Zeroed only in constructors, so the single retry is shared by all bindData calls on one
     * instance.
     */
    private int loadAttempts;

    public BannerImageRenderer(ViewGroup container) {
        this(container, false);
    }

    public BannerImageRenderer(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public BannerImageRenderer(ViewGroup container, int radians) {
        this(container, false, radians);
    }

    public BannerImageRenderer(ViewGroup container, boolean autoCircle, int radians) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = radians;
        this.loadAttempts = 0;
    }

    /**
     * The parameter order differs from the order later passed to setCusCorner (top-left,
     * top-right, bottom-right, bottom-left), and cornerRadius is -1 so createImageView reaches the
     * per-corner branch.
     */
    public BannerImageRenderer(ViewGroup container, int topLeftRadius, int bottomRightRadius, int bottomLeftRadius, int topRightRadius) {
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorner = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = topLeftRadius;
        this.cornerTopRight = topRightRadius;
        this.cornerBottomRight = bottomRightRadius;
        this.cornerBottomLeft = bottomLeftRadius;
        this.loadAttempts = 0;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }



    // Retry loading once after a failure
    private void loadImage(SimpleImageLoadingListener imageLoadCallback) {


        loadAttempts++;
        LogUtil.info(TAG, StringDecoder.decode("") + loadAttempts);

        // A first failure makes loadAttempts 1 and reloads with the same listener; a second
        // failure makes it 2 and stops here, so at most two loads run.
        if (loadAttempts > 1) {
            LogUtil.error(TAG, StringDecoder.decode(""));
            return;
        }

        LogUtil.info(TAG, StringDecoder.decode(""));
        loadUrl(imageLoadCallback);

    }


    private void loadUrl(ImageLoadingListener imageLoadCallback) {
        // With an empty or null URL no load starts and no callback fires, leaving the ImageView
        // blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderProvider.getInstance().loadImage(imageUrl, DisplayOptions.getDefault(), imageLoadCallback);
        }

    }


    public void fitAspectRatio(View view) {
        // The listener stays attached until a resize is applied, so it reruns on every layout pass
        // while the computed size matches the container.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the ad is a MediaViewLayout, sizes are read from its inner media view, and
                // that inner view is the one resized.
                View realContentView = view;
                if (view instanceof MediaViewLayout) {
                    realContentView = ((MediaViewLayout) view).getMediaViewLayout();
                }
                int videoWidth = realContentView.getWidth();
                int videoHeight = realContentView.getHeight();
                // Skipped until the view is laid out, which also avoids dividing by zero.
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }
                double currentVideoRatio = ((double) videoWidth) / ((double) videoHeight);

                int mode;
                double ratio;
                // Content wider than tall keeps its own ratio; otherwise a 16:9 box is used and
                // mode 1 later paints a background behind it.
                boolean portraitMode = videoHeight < videoWidth;
                if (portraitMode) {
                    ratio = currentVideoRatio;
                    mode = 0;

                } else {
                    ratio = 16f / 9f;
                    mode = 1;
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Example: 1920x1080 content in a 1080-wide container gives a ratio of 1.777…,
                // newHeight 607 and newWidth 1079; 400x800 content gives newHeight 607 from 16:9
                // and newWidth 303.
                int newHeight = (int) ((float) containerWidth / ratio);
                int newWidth = (int) ((float) newHeight * currentVideoRatio);
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight);
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                // The comparison is against the container's size, while the new values go to the
                // content view's layout params.
                if (newHeight != containerHeight || newWidth != containerWidth) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newHeight);
                    realContentView.getLayoutParams().height = newHeight;
                    // The width param is left unchanged when it computes to zero.
                    if (newWidth != 0) {
                        realContentView.getLayoutParams().width = newWidth;
                    }

                    if (mode != 0) {
                        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    container.requestLayout();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    public void fitViewHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imageWidth = view.getWidth();
                int imageHeight = view.getHeight();
                if (imageWidth == 0 || imageHeight == 0) {
                    return;
                }
                // Removed as soon as a non-zero size is seen, so the height is adjusted at most
                // once per call.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                double currentVideoRatio = ((double) imageWidth) / ((double) imageHeight);

                double ratio;
                boolean landscape = imageHeight < imageWidth;
                // There are four cases. A wide view with the default style keeps its own ratio,
                // and a wide view with another style uses 9:16, making the container taller than
                // wide. A square or tall view uses 16:9 with the default style and keeps its own
                // ratio with another style.
                boolean videoPortraitMode = imageStyle == MODE_DEFAULT;

                if (landscape) {
                    if (videoPortraitMode) {
                        ratio = currentVideoRatio;
                    } else {
                        ratio = 9.0 / 16.0;
                    }
                } else {
                    if (videoPortraitMode) {
                        ratio = 16f / 9f;


                    } else {
                        ratio = currentVideoRatio;
                    }

                }

                int containerViewWidth = container.getWidth();
                int containerViewHeight = container.getHeight();
                // Example: a 1080-wide container with ratio 16:9 gives 1080 / 1.777… = 607.5,
                // truncated to 607; with 9:16 it gives 1920.
                int newHeight = (int) ((float) containerViewWidth / ratio);
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + imageWidth + StringDecoder.decode("") + imageHeight);
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + containerViewWidth + StringDecoder.decode("") + containerViewHeight);
                if (newHeight != containerViewHeight) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + containerViewHeight + StringDecoder.decode("") + newHeight);
                    // Unlike fitAspectRatio, this resizes the container itself, not the ad view.
                    container.getLayoutParams().height = newHeight;
                    container.requestLayout();

                }
            }
        });
    }

    public void showBitmap(Bitmap loadedImage, final ImageView imageView) {
        LogUtil.info(TAG, StringDecoder.decode(""));

        int width = loadedImage.getWidth();
        int height = loadedImage.getHeight();
        int containerWidth = container.getWidth();

        // Width is zero before the container's first layout; the else branch defers sizing until
        // the ImageView lays out.
        if (containerWidth != 0) {
            // 192/108 describes a 16:9 box, so a 1080-wide container gives 1080 / 1.777… = 607.
            int defaultHeight = (int) (containerWidth / (192 / 108f));
            double ratio = ((double) width) / ((double) height);
            int newHeight;
            // Tall images (width at most 0.8 of height) in the default style get the 16:9 height
            // and keep CENTER_CROP. Others get their own aspect height and are stretched with
            // FIT_XY; for example, a 600x300 bitmap in a 1080-wide container gives ratio 2 and
            // height 540.
            if (imageStyle == MODE_DEFAULT && ratio <= 0.8) {
                LogUtil.info(TAG, StringDecoder.decode("")+defaultHeight);
                newHeight = defaultHeight;
            } else {
                newHeight = (int) (containerWidth / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LogUtil.info(TAG, StringDecoder.decode("")+newHeight);
            }
            LogUtil.info(TAG, StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + newHeight);
            container.getLayoutParams().height = newHeight;
            // The height param is written in both branches, but a layout request is issued only
            // when it differs from the 16:9 default.
            if (defaultHeight != newHeight) {
                LogUtil.info(TAG, StringDecoder.decode("") + defaultHeight + StringDecoder.decode("") + newHeight);
                container.requestLayout();
            }
        } else if (!layoutListenerAttached) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            layoutListenerAttached = true;
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    imageView.removeOnLayoutChangeListener(this);
                    // getAndIncrement returns 0 only on the first callback, so the retry against
                    // the measured container runs once.
                    if (pendingLoads.getAndIncrement() == 0) {
                        showBitmap(loadedImage, imageView);
                    }
                }
            });
        }
        // The bitmap is set at once in every case, even while sizing is deferred.
        imageView.setImageBitmap(loadedImage);
    }

    public ImageView createImageView() {
        ImageView imageView;
        // The checks run in a fixed order, so autoCircle overrides any radius. The default radius
        // of -1 falls through to a plain ImageView unless per-corner values were given.
        if (autoCircle) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (cornerRadius > 0) {

            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerRadius);
        } else if (useCustomCorner) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        } else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is only the starting scale type; showBitmap may switch it to FIT_XY.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void bindData(AdResult2<?> data) {
        // Nothing is added when the container or the data is missing.
        if (container == null) {
            return;
        }
        if (data == null) {
            return;
        }
        View view = data.getAdView();
        if (view == null) {
            List<String> imageUrls = data.getImageUrls();
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            // Only the first URL is used, and the view is added below right away, before loading
            // finishes.
            ImageView imageView1 = createImageView();
            imageUrl = imageUrls.get(0);
            LogUtil.info(TAG, StringDecoder.decode("") + imageUrl);
            loadUrl(new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Posting through the container runs showBitmap on the UI thread, where view
                    // sizes and layout params are read and changed.
                    container.post(() -> displayBitmap(loadedImage, imageView1));

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passing this listener again lets a second failure reach loadImage, which
                    // then stops.
                    loadImage(this);
                }

                private void displayBitmap(Bitmap loadedImage, ImageView imageView) {
                    showBitmap(loadedImage, imageView);
                }
            });
            // -1 is MATCH_PARENT for both width and height.
            container.addView(imageView1, -1, -1);
        } else {
            ViewVisibilityUtils.remove(view);
            container.addView(view, -1, -1);
            // videoMode values other than 0 and 1 add the view without any resizing.
            if (videoMode == 0) {
                fitViewHeight(view);
            } else if (videoMode == 1) {
                fitAspectRatio(view);
            }
        }
    }
}
