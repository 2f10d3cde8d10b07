/*
 * Declares a marker type that adds no members to MessageBuilderView and only gives it a new name.
 */
package unnamed;

public interface AdCallback3 extends MessageBuilderView {

}
