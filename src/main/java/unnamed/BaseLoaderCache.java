/*
 * Adds no members; it only extends MessageBuilderView under another name.
 */
package unnamed;

public interface BaseLoaderCache extends MessageBuilderView {
}
