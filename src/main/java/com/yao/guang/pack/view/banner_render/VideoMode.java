package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频的适配方式：0 适配容器高度，1 适配视频比例
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
