/*
 * Combines the ad configuration source and named-item contracts into one interface that adds
 * nothing of its own.
 */
package unnamed;

public interface AdLoaderContract extends AdConfigSource, NamedItem2 {
}
