/*
 * Asks the identifier SDK for the OAID and reports the outcome through OaidListener. requestOaid
 * starts the SDK with this object as its callback. A start code other than success or the
 * delayed-result code is reported at once as a failure. Otherwise the SDK answers later through
 * OnSupport, which forwards a non-empty OAID or reports failure 500.
 */
package com.yao.guang.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK 读取 OAID
 */
public class MiitHelper implements IIdentifierListener {
    // MSA 初始化结果：成功，或结果稍后经回调给出
    private static final int INIT_OK = 0;
    private static final int INIT_RESULT_DELAY = 1008614;

    private final OaidListener listener;

    public MiitHelper(OaidListener listener) {
        this.listener = listener;
    }

    public void requestOaid(Context context) {
        int code;
        try {
            // Catching Throwable rather than only Exception also turns errors such as a missing
            // SDK class into a reported failure code.
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            code = 1008615;
        }
        if (code != INIT_OK && code != INIT_RESULT_DELAY && listener != null) {
            listener.onOaidFailed(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        if (listener == null) {
            return;
        }
        String oaid = isSupported && supplier != null ? supplier.getOAID() : null;
        if (TextUtils.isEmpty(oaid)) {
            listener.onOaidFailed(500);
        } else {
            listener.onOaidReceived(oaid);
        }
    }

    public interface OaidListener {
        void onOaidReceived(@NonNull String oaid);

        void onOaidFailed(int errorCode);
    }
}
