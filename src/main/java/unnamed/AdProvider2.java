/*
 * Extends AdListener2 with getters for a splash ad and a native ad, either of which may be null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.Nullable;

public interface AdProvider2 extends AdListener2 {

    /**
     * 返回开屏广告实例
     */
    @Nullable
    Name getSplashAd();

    /**
     * 返回原生广告实例
     */
    @Nullable
    NativeAd getNativeAd();
}
