/*
 * Holds fixed build constants (build type, version name and code, debug flag, application id,
 * flavor) as static finals that other code reads.
 */
package unnamed;

public final class AppBuildInfo {

    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.scwang.smart.refresh.header.material";
    public static final String FLAVOR = "";

}
