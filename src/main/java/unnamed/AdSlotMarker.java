/*
 * Marker interface adding no members beyond those of MessageBuilderView.
 */
package unnamed;

public interface AdSlotMarker extends MessageBuilderView {

}
