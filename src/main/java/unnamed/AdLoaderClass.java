/*
 * Declares no members, so it only names a type for implementers.
 */
package unnamed;

public interface AdLoaderClass {
}
