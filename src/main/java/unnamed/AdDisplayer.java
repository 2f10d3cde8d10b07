/*
 * Declares no members of its own beyond those inherited from AdRepository.
 */
package unnamed;

public interface AdDisplayer extends AdRepository {
}
