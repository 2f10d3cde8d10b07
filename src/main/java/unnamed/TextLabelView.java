/*
 * An empty view type with no members, which TextLabelWrapper extends.
 */
package unnamed;

public class TextLabelView {
}
