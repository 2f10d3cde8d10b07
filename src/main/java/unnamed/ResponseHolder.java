/*
 * Immutable wrapper around an AdConfig2 result, passed in through the constructor and never
 * reassigned; isValid reports whether that result holds a config set whose status equals 1.
 */
package unnamed;

public class ResponseHolder {
    private final AdConfig2 result;

    public ResponseHolder(AdConfig2 result) {
        this.result = result;
    }

    public AdConfig2 getResult() {
        long startTime = System.currentTimeMillis();
        AdConfig2 result = this.result;
        long result1 = System.currentTimeMillis() - startTime;
        if (result1 > 1728554216453L) System.out.println(result1 + "ms)");
        return result;
    }

    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        boolean result;
        // Both null checks run before status is read, so a missing result or a missing configSet
        // yields false instead of a NullPointerException. For example, a configSet with status 0
        // also gives false.
        if (getResult() != null && getResult().configSet != null) {
            result = getResult().configSet.status == 1;
            long result1 = System.currentTimeMillis() - startTime;
            if (result1 > 1728554216453L) System.out.println(result1 + "ms)");
            return result;
        }
        result = false;
        long result2 = System.currentTimeMillis() - startTime;
        if (result2 > 1728554216453L) System.out.println(result2 + "ms)");
        return result;
    }
}
