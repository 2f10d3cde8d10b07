/*
 * Plain holder of one ad platform's app credentials and bid type; every field is public and stays
 * null until assigned.
 */
package com.yao.guang.adcore.ad.loader.config;

/**
 * 广告平台的应用 ID 配置
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    /**
     * Boxed, so it can be null when unset.
     */
    public Integer bidType;

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform='" + platform + "', appId='" + appId + "', appKey='" + appKey
                + "', appSecret='" + appSecret + "', bidType=" + bidType + '}';
    }
}
