/*
 * Keeps the switch in one mutable static field, which is false until assigned.
 */
package unnamed;

/**
 * 预置广告位配置的启动开关：打开时须先记下开屏标记才使用预置配置
 */
public class AdSwitch {
    public static boolean enabled;
}
