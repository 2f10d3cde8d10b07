/*
 * Holds two public lists, success-pool items and error-pool items, which the constructor sets;
 * either may be null.
 */
package com.yao.guang.adcore.ad.data;

import java.util.List;

/**
 * 打底广告池配置：成功池与失败池的广告位
 */
public class BottomAdPoolConfig {
    public List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs;
    public List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig(List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs,
                              List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs) {
        // Keeps the caller's list references as given.
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }
}
