/*
 * Marks RequestContract as a BaseContract subtype that adds no members.
 */
package unnamed;

public interface RequestContract extends BaseContract {
}
