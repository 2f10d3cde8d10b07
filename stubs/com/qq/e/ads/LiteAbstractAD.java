// Stands in for the GDT ad SDK's LiteAbstractAD (com.qq.e.ads), not served by any public repository:
// the base of the stand-in ads, which answer on the main thread and fail for an empty position id.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected static final int ERROR_NO_AD = 5004;

    protected final String posId;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    protected AdError checkPosId() {
        return TextUtils.isEmpty(posId) ? new AdError(ERROR_NO_AD, "no ad for an empty position id") : null;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
    }
}
