// Stands in for the GDT ad SDK's MultiProcessFlag (com.qq.e.ads.cfg), not served by any public repository.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    public static void setMultiProcess(boolean multiProcess) {
    }
}
