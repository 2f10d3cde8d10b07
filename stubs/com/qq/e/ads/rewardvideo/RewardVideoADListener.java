// Stands in for the GDT ad SDK's RewardVideoADListener (com.qq.e.ads.rewardvideo), not served by any public repository.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> rewardMap);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
