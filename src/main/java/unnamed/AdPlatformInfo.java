/*
 * Mutable holder with one public platformId field, which is null until assigned.
 */
package unnamed;

/**
 * 已注册的广告平台信息
 */
public class AdPlatformInfo {
    public String platformId;
}
