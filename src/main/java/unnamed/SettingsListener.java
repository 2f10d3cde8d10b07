/*
 * Empty interface; it declares nothing beyond its own type.
 */
package unnamed;

public interface SettingsListener {
}
