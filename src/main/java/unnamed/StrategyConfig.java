/*
 * Holds only the nested AdLoadResult, a mutable carrier for one item id.
 */
package unnamed;

/**
 * 服务端下发的自动策略
 */
public class StrategyConfig {

    public static class AdLoadResult {
        public String itemId;
    }
}
