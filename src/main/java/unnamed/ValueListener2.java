/*
 * Callback that delivers a string value together with an sid string.
 */
package unnamed;

public interface ValueListener2 {

    void onValue(String sid, String value);
}
