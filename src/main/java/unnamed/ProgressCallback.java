/*
 * Receives progress reports, either as a single int value or as a from–to range.
 */
package unnamed;

public interface ProgressCallback {

    void onProgress(int progress);

    void onProgressRange(int from, int to);
}
