/*
 * Holds a fixed target label view and adds no behaviour of its own.
 */
package unnamed;

/**
 * 包装一个互动文字视图
 */
public class TextLabelWrapper extends TextLabelView {

    private final TextLabelView target;

    public TextLabelWrapper(TextLabelView target) {
        this.target = target;
    }
}
