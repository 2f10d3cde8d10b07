/*
 * Context wrapper that serves one system-service name, matched against a decoded constant, from
 * the application context and all other names from the wrapped context. create applies an activity
 * transition first unless enterAnim is -2.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class ServiceContextWrapper extends ContextWrapper {

    public ServiceContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper create(Context baseContext, int enterAnim, int exitAnim) {
        if (enterAnim != -2) {
            ActivityTransitions.applyTransition(baseContext, enterAnim, exitAnim);
        }
        return new ServiceContextWrapper(baseContext);
    }

    @Override
    public Object getSystemService(String name) {
        if (StringDecoder.decode("").equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
