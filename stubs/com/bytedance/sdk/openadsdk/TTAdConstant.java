// Stands in for the Pangle (CSJ) ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk), not served by any public repository.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
