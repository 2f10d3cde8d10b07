/*
 * Adds to AdLoadListener one getter that returns an AdListener3 configuration.
 */
package unnamed;

public interface AdConfigProvider extends AdLoadListener {

    AdListener3 getConfig();

}
