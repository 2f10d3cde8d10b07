/*
 * Holds constants for the build: version code and name, build type, debug flag and source package.
 */
package unnamed;

public final class BuildInfo {
    public static final int VERSION_CODE = 30200;
    public static final String VERSION_NAME = "3.2.0.0";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String SOURCE_PACKAGE = "com.yao.guang.adsource.csjsource";
}
