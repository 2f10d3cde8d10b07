package unnamed;

/**
 * 广告加载完成（含额外奖励）事件
 */
public class AdLoadedEvent {
}
