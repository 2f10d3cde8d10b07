package unnamed;

/**
 * 广告 SDK 的日志入口，与 LogUtil 相同
 */
public class Logger extends LogUtil {
}
