/*
 * Immutable result: position id, ecpm price and remaining time in milliseconds, all set once in
 * the constructor.
 */
package unnamed;

public class LoadResult {
    public final int positionId;
    public final double ecpm;
    public final long remainingMillis;

    public LoadResult(int positionId, double ecpm, long remainingMillis) {
        this.positionId = positionId;
        this.ecpm = ecpm;
        this.remainingMillis = remainingMillis;
    }
}
