/*
 * Extends SettingsListener with a getter for AdCallback4 settings, which are declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SettingsProvider extends SettingsListener {

    @NotNull
    AdCallback4 getSettings();
}
