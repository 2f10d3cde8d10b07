/*
 * Marker type that adds no members to the builder view it extends.
 */
package unnamed;

public interface AdMarker extends MessageBuilderView {
}
