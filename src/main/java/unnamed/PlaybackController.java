/*
 * Two lifecycle callbacks an implementation receives: one to prepare, one to release.
 */
package unnamed;

public interface PlaybackController {
    void onPrepare();

    void onRelease();
}
