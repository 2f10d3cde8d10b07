/*
 * Single-method callback told the seconds left in a countdown on each tick.
 */
package unnamed;

public interface CountdownListener {
    void onTick(int remainingSeconds);
}
