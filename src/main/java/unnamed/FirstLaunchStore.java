/*
 * Keeps a first-launch flag in its own preference file; it reads true until setFirstLaunch stores
 * another value.
 */
package unnamed;

public class FirstLaunchStore {

    private final KeyValueStore store = new KeyValueStore(SdkFacade.getAppContext(), "sdk_first_launch");

    public boolean isFirstLaunch() {
        return store.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        store.putBoolean("first_launch", firstLaunch);
    }
}
