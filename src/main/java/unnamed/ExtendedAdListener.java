package unnamed;

/**
 * 继承自 AdListener 的回调接口，方法均在父接口中定义
 *
 */
public interface ExtendedAdListener extends AdRequestItem, AdBaseListener {

}
