package com.yao.guang.pack.view;

/**
 * 自渲染广告视图
 */
public interface INativeAdView {
}
