// Stands in for the GDT ad SDK's SDKStatus (com.qq.e.comm.managers.status), not served by any public repository.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static int getPluginVersion() {
        return 0;
    }
}
