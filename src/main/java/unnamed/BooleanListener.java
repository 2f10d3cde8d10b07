/*
 * Receives one boolean result, named isOpen, with a message.
 */
package unnamed;

public interface BooleanListener {

    void onBooleanResult(boolean isOpen, String message);

}
