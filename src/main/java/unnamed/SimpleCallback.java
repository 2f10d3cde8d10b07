/*
 * Callback with a single argument-less action and no result.
 */
package unnamed;

public interface SimpleCallback {

    void execute();

}
