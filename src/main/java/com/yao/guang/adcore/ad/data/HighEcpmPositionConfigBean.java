/*
 * Groups pool items into four public lists: success and error lists for bottom pools, and success
 * and error lists for the main pools. Each item extends PositionConfigBean with pool duration,
 * count, step and error fields. The success and error subclasses add nothing, so only their type
 * tells them apart.
 */
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 高价值广告池配置：成功池与失败池各自的广告位配置
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> bottomAdPoolConfigs;

    public List<ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    public List<SuccessPositionConfigItem> poolConfigs;

    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        /**
         * getAdPoolId and getBidConfigs override the parent getters and return these private
         * fields, not the parent's fields of the same names.
         */
        private String adPoolId;

        private boolean success;

        private ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs;

        public int maxDuration;

        public int minDuration;

        public int minCacheCount;

        public int stepCount;

        public String errorMsg;

        public String getAdPoolId() {
            return adPoolId;
        }

        public boolean isSuccess() {
            return success;
        }

        public ArrayList<PositionConfigBean.PositionConfigItem> getBidConfigs() {
            return bidConfigs;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
