/*
 * Declares isReady as a readiness check on top of ReadyCheck.
 */
package unnamed;

public interface AdReadiness extends ReadyCheck {

    boolean isReady();
}
