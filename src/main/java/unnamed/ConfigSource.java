package unnamed;

import android.app.Application;

public interface ConfigSource {
    Application getApplication();
}
