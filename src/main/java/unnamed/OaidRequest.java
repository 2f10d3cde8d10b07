/*
 * Reads the device OAID through MdidSdkHelper and reports either the OAID or an int error code to
 * one Listener. request loads the certificate first and then starts the SDK with this object as
 * its identifier listener. OnSupport later delivers the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 带应用证书的 OAID 读取：证书为空时按读取失败处理
 */
public class OaidRequest implements IIdentifierListener {
    private static final int INIT_OK = 0;
    /**
     * Along with INIT_OK, this code is treated as pending: request reports no error for it and
     * leaves the outcome to OnSupport.
     */
    private static final int INIT_RESULT_DELAY = 1008614;
    private static final int CODE_CONFIG_ERROR = 1008613;

    private final Listener listener;

    public OaidRequest(Listener listener) {
        this.listener = listener;
    }

    public void request(Context context, String cert) {
        if (TextUtils.isEmpty(cert)) {
            listener.onError(CODE_CONFIG_ERROR);
            return;
        }
        int code;
        try {
            MdidSdkHelper.InitCert(context, cert);
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            // Any throwable from either SDK call becomes this code, so the caller gets onError
            // instead of an exception.
            code = 1008615;
        }
        // Only codes other than the two pending ones are reported here. An early failure therefore
        // reaches the listener without waiting for OnSupport.
        if (code != INIT_OK && code != INIT_RESULT_DELAY) {
            listener.onError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        // An unsupported device, a null supplier and an empty OAID all end in onError(500).
        String oaid = isSupported && supplier != null ? supplier.getOAID() : null;
        if (TextUtils.isEmpty(oaid)) {
            listener.onError(500);
        } else {
            listener.onSuccess(oaid);
        }
    }

    public interface Listener {
        void onSuccess(@NonNull String oaid);

        void onError(int errorCode);
    }
}
