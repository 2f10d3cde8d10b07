/*
 * Declares byte-array encrypt and decrypt operations for implementers to supply.
 */
package unnamed;

public interface AdShowListener {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
