package unnamed;

/**
 * A Callback interface that provides a {@link java.lang.String}.
 */
public interface StringProvider {

    /** 提供数据的方法 */
    String getString();
}
