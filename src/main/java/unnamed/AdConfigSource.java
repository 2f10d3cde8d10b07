/*
 * Declares no members; implementations take on no required methods.
 */
package unnamed;

public interface AdConfigSource {
}
