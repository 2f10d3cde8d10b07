/*
 * Build constants for a release, non-debug build of the circleimageview library, with version code
 * -1, an empty version name and build tag, and a deprecated library ID equal to the package name.
 */
package unnamed;

public final class CircleImageBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String BUILD_TAG = "";
  @Deprecated
  public static final String LIBRARY_ID = "de.hdodenhof.circleimageview";
}
