/*
 * Callback that hands one ConfigResponse2 result to the listener.
 */
package unnamed;

public interface ResultListener {
    void onResult(ConfigResponse2 response);
}
