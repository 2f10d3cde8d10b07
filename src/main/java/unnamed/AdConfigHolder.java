/*
 * Offers a preload-report check and two value types: a load result carrying a code, subtitle,
 * weight and offset, and a read-only frame layout.
 */
package unnamed;

/**
 * 广告源的配置结果
 */
public class AdConfigHolder {

    // 广告位已就绪时开启预加载上报
    public static boolean checkEnabled(String positionKey, String sourceKey, boolean adReady) {
        // Only adReady decides the result; both keys are ignored.
        return adReady;
    }

    public static class AdLoadResult {
        public String code;
        public String subtitle;
        public double weight;
        public double offset;
        public int section;
        public Inventory inventory;

        /**
         * section and inventory are left at their defaults of 0 and null.
         */
        public static AdLoadResult create(String code, double weight, double offset, String subtitle) {
            AdLoadResult result = new AdLoadResult();
            result.code = code;
            result.weight = weight;
            result.offset = offset;
            result.subtitle = subtitle;
            return result;
        }
    }

    // 素材的帧布局：行数、帧数、列数
    public static class Inventory {
        private int rows;
        private int count;
        private int columns;

        public int getRows() {
            return rows;
        }

        public int getCount() {
            return count;
        }

        public int getColumns() {
            return columns;
        }
    }
}
