/*
 * Groups constants produced by StringDecoder with a set of storage directory paths built from
 * them. StorageDirs starts at the external storage root and derives the base, cache, package and
 * data paths by joining segments with SEPARATOR. updatePaths recomputes all of them under the
 * app's documents directory when the app both targets and runs on Android 11 or later without
 * all-files access. These paths are mutable statics, so code that reads them before updatePaths
 * runs gets the external-storage values, and callers that need the adjusted paths must call
 * updatePaths first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths {
    /**
     * Each constant is decoded once, when this nested interface is initialized.
     */
    interface KeyStrings{
        String Text01 = StringDecoder.decode("");
        String Text02 = StringDecoder.decode("");
        String Text03 = StringDecoder.decode("");
        String Text04 = StringDecoder.decode("");
        String Text05 = StringDecoder.decode("");
        String Text06 = StringDecoder.decode("");
        String Text07 = StringDecoder.decode("");
        String Text08 = StringDecoder.decode("");
        String Text09 = StringDecoder.decode("");
        String Text10 = StringDecoder.decode("");
        String Text11 = StringDecoder.decode("");
        String Text12 = StringDecoder.decode("");
        String Text13 = StringDecoder.decode("");
        String Text14 = StringDecoder.decode("");
        String Text15 = StringDecoder.decode("");
        String Text16 = StringDecoder.decode("");
        String Text17 = StringDecoder.decode("");
        String Text18 = StringDecoder.decode("");
        String Text19 = StringDecoder.decode("");
        String Text20 = StringDecoder.decode("");
        String Text21 = StringDecoder.decode("");
        String Text22 = StringDecoder.decode("");
        String Text23 = StringDecoder.decode("");
        String Text24 = StringDecoder.decode("");
        String Text25 = StringDecoder.decode("");
        String Text26 = StringDecoder.decode("");
        String Text27 = StringDecoder.decode("");
        String Text28 = StringDecoder.decode("");
    }
    String Text0 = StringDecoder.decode("");
    String Text1 = StringDecoder.decode("");
    String Text2 = StringDecoder.decode("");
    String Text3 = StringDecoder.decode("");
    /**
     * Every path segment below is joined with this separator from PathConstants.
     */
    String SEPARATOR = PathConstants.Separator;

    class StorageDirs {
        /**
         * The static fields initialize in declaration order, so basePath is built from rootPath
         * and the paths after it are built from basePath.
         */
        public static String rootPath = Environment.getExternalStorageDirectory().getPath();

        public static String basePath = rootPath + SEPARATOR + StringDecoder.decode("");
        public static String cachePath = basePath + SEPARATOR + StringDecoder.decode("");
        /**
         * The package path places the app's package name directly after the base path and ends
         * with a decoded suffix.
         */
        public static String packagePath = basePath + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
        public static String dataPath = basePath + SEPARATOR + StringDecoder.decode("");

        @TargetApi(Build.VERSION_CODES.R)
        public static void updatePaths(Context context) {
            long now = System.currentTimeMillis();
            // Without all-files access on Android 11+, paths move into the app's documents directory
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                // The new root comes from FileUtils2 for the documents directory.
                rootPath = FileUtils2.getExternalFilesDirOrDefault(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

                // Each derived path is rebuilt here because it was concatenated once at class
                // initialization and does not follow later changes to rootPath.
                basePath = rootPath + SEPARATOR + StringDecoder.decode("");
                cachePath = basePath + SEPARATOR + StringDecoder.decode("");
                packagePath = basePath + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
                dataPath = basePath + SEPARATOR + StringDecoder.decode("");
            }
            long passTime = System.currentTimeMillis() - now;
            if(passTime>1728554224597L)
            {
                System.out.println(""+passTime);
            }
        }
    }

    /**
     * Like KeyStrings, these constants are decoded once, when the interface is first initialized.
     */
    interface PathStrings {
        String Code01 = StringDecoder.decode("");
        String Code02 = StringDecoder.decode("");
        String Code03 = StringDecoder.decode("");
        String Code04 = StringDecoder.decode("");
        String Code05 = StringDecoder.decode("");
        String Code06 = StringDecoder.decode("");
        String Code07 = StringDecoder.decode("");
        String Code08 = StringDecoder.decode("");
        String Code09 = StringDecoder.decode("");
        String Code10 = StringDecoder.decode("");
        String Code11 = StringDecoder.decode("");
        String Code12 = StringDecoder.decode("");
    }
}
