/*
 * Maps a platform id to one of three fixed AdRequest subclasses. Each class is instantiated and
 * its getSourceId is compared with the id, ignoring case. create returns a fresh instance of the
 * class that matched.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 按平台名创建广告源（各广告平台 SDK 的初始化器）
 */
public class AdSourceFactory {
    private static final List<Class<? extends AdRequest>> SOURCE_CLASSES = Arrays.asList(
            AdSdkInitializer.class, AdSdkInitializer2.class, GdtSdkInitializer.class);

    public static Class<? extends AdRequest> findSource(String sourceId) {
        // Each lookup builds a throwaway instance of every class until one matches. The first
        // match in list order wins. The method returns null when nothing matches, and a class that
        // cannot be constructed is skipped.
        for (Class<? extends AdRequest> clazz : SOURCE_CLASSES) {
            AdRequest source = newInstance(clazz);
            if (source != null && source.getSourceId() != null && source.getSourceId().equalsIgnoreCase(sourceId)) {
                return clazz;
            }
        }
        return null;
    }

    public static AdRequest create(String sourceId) {
        Class<? extends AdRequest> clazz = findSource(sourceId);
        return clazz != null ? newInstance(clazz) : null;
    }

    private static AdRequest newInstance(Class<? extends AdRequest> clazz) {
        try {
            // Reflection needs an accessible no-argument constructor. Any failure yields null
            // rather than an exception.
            return clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
