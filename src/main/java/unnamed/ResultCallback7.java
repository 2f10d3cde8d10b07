/*
 * Callback that reports two boolean outcomes together: compliance success and authorization.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(boolean isComplianceSuccess,boolean isAuthorize);
}
