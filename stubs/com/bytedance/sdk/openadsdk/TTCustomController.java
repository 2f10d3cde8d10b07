// Stands in for the Pangle (CSJ) ad SDK's TTCustomController (com.bytedance.sdk.openadsdk), not served by any public repository.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean alist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
