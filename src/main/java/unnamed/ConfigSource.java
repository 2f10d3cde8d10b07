/*
 * Supplies an integer state code and the Application instance.
 */
package unnamed;

import android.app.Application;

public interface ConfigSource {
    int getStateCode();

    Application getApplication();
}
