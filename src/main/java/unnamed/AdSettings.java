/*
 * Declares AdSettings as a subtype of MessageBuilderView with no members of its own.
 */
package unnamed;

public interface AdSettings extends MessageBuilderView {
}
