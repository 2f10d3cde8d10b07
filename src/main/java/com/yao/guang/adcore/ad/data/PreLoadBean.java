/*
 * Holds a load queue size and the positions to preload. positionList starts as an empty list
 * rather than null, and each entry's toString prints both of its ids.
 */
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载配置：加载队列大小和要预加载的广告位
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList = new ArrayList<>();

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return "AdConfigBean{adPosId='" + adPosId + "', vAdPosId='" + vAdPosId + "'}";
        }
    }
}
