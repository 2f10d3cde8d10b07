/*
 * Callback that receives an int, a double and a long together in one call.
 */
package unnamed;

public interface ValueListener {
    void onValues(int i, double v, long l);
}
