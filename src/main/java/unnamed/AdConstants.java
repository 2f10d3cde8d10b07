/*
 * Declares two string constants whose values come from StringDecoder.decode.
 */
package unnamed;

/**
 * 广告常量定义接口
 */
public interface AdConstants {

    String VALUE_ONE = StringDecoder.decode("");

    String VALUE_TWO = StringDecoder.decode("");

}
