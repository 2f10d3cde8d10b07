/*
 * Private constructor keeps this PreferenceProvider subclass from being instantiated elsewhere.
 */
package unnamed;

public final class AppUtils2 extends PreferenceProvider{
    private AppUtils2(){

    }
}
