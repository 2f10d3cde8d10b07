package unnamed

/**
 * 广告开关变化
 */
class AdStateEvent(val isOpen: Boolean)
