/*
 * BaseNativeAdView calls bindData with each non-null ad result it receives.
 */
package unnamed;

/**
 * 自渲染广告内容区域（大图、多图、视频）的渲染器
 */
public abstract class BaseBannerRenderer {

    public abstract void bindData(AdResult2<?> data);
}
