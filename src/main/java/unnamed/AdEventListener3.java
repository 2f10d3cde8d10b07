package unnamed;

/**
 * 广告事件监听接口
 */
public interface AdEventListener3 extends MessageBuilderView {

}
