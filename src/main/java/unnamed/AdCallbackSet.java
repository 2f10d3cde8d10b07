/*
 * Joins ByteTransformer and AdShowListener into a single type that adds no members of its own.
 */
package unnamed;

public interface AdCallbackSet extends ByteTransformer, AdShowListener {
}
