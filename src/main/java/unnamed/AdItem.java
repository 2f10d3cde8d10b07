/*
 * An empty interface: it adds no methods and only gives implementors a common type.
 */
package unnamed;

public interface AdItem {
}
