// Stands in for the GDT ad SDK's ad manager (com.qq.e.comm.managers), not served by any public repository:
// no app has been downloaded through ads, so the open-or-install dialog is never shown.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

import java.util.Map;

public class GDTAdManager {

    private static final int NO_APP = 0;

    GDTAdManager() {
    }

    public String getBuyerId(Map<String, Object> extra) {
        return "";
    }

    public String getSDKInfo(String posId) {
        return "";
    }

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return NO_APP;
    }
}
