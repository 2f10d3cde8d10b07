/*
 * Single-method contract receiving a LoadResult with position id, ecpm and remaining time.
 */
package unnamed;

public interface LoadCallback {
    void onResult(LoadResult result);
}
