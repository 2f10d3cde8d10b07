/*
 * Combines three interfaces and adds access to a non-null settings model.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSettingsProvider extends AdConfigSource, MemberModifiers, NamedItem2 {

  @NotNull ClassModel getSettings();

}
