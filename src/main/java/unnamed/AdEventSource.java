/*
 * Marker interface that adds no members to those inherited from MessageBuilderView.
 */
package unnamed;

public interface AdEventSource extends MessageBuilderView {

}
