/*
 * Holds a fixed tag string that is set once at construction.
 */
package unnamed;

/**
 * 绑定了标签的日志对象
 */
public class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }
}
