/*
 * Integer cache mode constants; MODE_LEGACY is deprecated, and the others are named none, disk and
 * memory.
 */
package unnamed;

public interface CacheMode {
    int MODE_NONE = 0;
    @Deprecated
    int MODE_LEGACY = 2;
    int MODE_DISK = 4;
    int MODE_MEMORY = 8;
}
