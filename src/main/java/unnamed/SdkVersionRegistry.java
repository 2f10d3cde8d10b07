/*
 * Static lookup of ad-source SDK versions by source id, kept in two maps: integrated versions and
 * required minimum versions. getVersionInfo is the same lookup as getRegisteredVersion.
 * VersionInfo is an immutable holder of a name, a version code and a version name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 各广告平台 SDK 已接入的版本与要求的最低版本
 */
public class SdkVersionRegistry {
    /**
     * Plain HashMaps with no synchronization. A source id with no entry yields null.
     */
    private static final Map<String, VersionInfo> registeredVersions = new HashMap<>();
    private static final Map<String, VersionInfo> requiredVersions = new HashMap<>();

    public static VersionInfo getRegisteredVersion(String sourceId) {
        return registeredVersions.get(sourceId);
    }

    public static VersionInfo getRequiredVersion(String sourceId) {
        return requiredVersions.get(sourceId);
    }

    public static VersionInfo getVersionInfo(String sourceId) {
        return getRegisteredVersion(sourceId);
    }

    public static class VersionInfo {
        private final String name;
        private final int versionCode;
        private final String versionName;

        public VersionInfo(String name, int versionCode, String versionName) {
            this.name = name;
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public String getName() {
            return name;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
