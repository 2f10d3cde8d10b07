/*
 * Extends Callback2 with a boolean query reporting whether it is ready.
 */
package unnamed;

public interface ReadyProvider<T> extends Callback2 {
    boolean isReady();
}
