package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 大图的适配方式：1 竖图按默认高度，其余按图片比例
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
