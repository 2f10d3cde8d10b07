/*
 * Base class that gives subclasses the DeviceInfoProvider registered in ServiceLocator, looked up
 * again on each call.
 */
package unnamed;

public abstract class ServiceAwareBase implements unnamed.AdLoaderClass {

    public DeviceInfoProvider getApplicationService() {
        long currentTime = System.currentTimeMillis();
        DeviceInfoProvider deviceInfoProvider = ServiceLocator.get(DeviceInfoProvider.class);
        currentTime = System.currentTimeMillis() - currentTime;
        if (currentTime > 1728554220778L) {
            System.out.println(currentTime + "ms)");
        }
        return deviceInfoProvider;
    }

}
