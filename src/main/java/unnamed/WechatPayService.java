/*
 * Pay contract that takes a context, a pay info string and a Callback2 for the result.
 */
package unnamed;

import android.content.Context;

/**
 * 微信支付服务：由接入方通过 ServiceLocator 注册
 */
public interface WechatPayService {
    void pay(Context context, String payInfo, Callback2 callback);
}
