// Stands in for the UROI statistics SDK's UROIAdEnum (com.bytedance.uroi), not served by any public repository.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
