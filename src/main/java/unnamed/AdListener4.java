package unnamed;

/**
 * 广告事件监听器接口，继承自 {@link BaseAdListener}，未声明额外方法。
 */
public interface AdListener4 extends BaseAdListener {
}
