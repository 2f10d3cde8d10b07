/*
 * Turns a strategy building into fastjson text, or "null" when there is none.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * 自动策略配置的日志文本
 */
public class BuildingFormatter {

    public static String format(Building building) {
        return building == null ? "null" : JSON.toJSONString(building);
    }
}
