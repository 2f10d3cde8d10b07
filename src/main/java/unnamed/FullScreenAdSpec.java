/*
 * Marks full-screen ad specs without adding members to AdInteractionContract.
 */
package unnamed;

public interface FullScreenAdSpec extends AdInteractionContract {
}
