/*
 * Result state codes, each a separate even integer value.
 */
package unnamed;

public interface ResultStates {
    int STATE_IDLE = 0;
    int STATE_LOADED = 2;
    int STATE_FAILED = 4;
}
