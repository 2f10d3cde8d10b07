/*
 * Chooses where captured images and videos are written, turns files into shareable URIs, and
 * copies, deletes and recompresses media files. getOutputFile passes through buildFile to
 * resolveFile, which first picks a directory and then a file name. A fileType of 2 selects video
 * handling; any other value selects image handling. The stream helpers use closeQuietly for
 * cleanup, and compressImage calls deleteFile to remove its source once the compressed copy is
 * written.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class MediaFileUtils {
    public static final String IMAGE_EXTENSION = StringDecoder.decode("");
    public static final String VIDEO_EXTENSION = StringDecoder.decode("");

    public static File getOutputFile(final Context context, final int fileType,
                                     final String fileName, final String extension, final String filePath) {
        return buildFile(context, fileType, fileName, extension, filePath);
    }

    // The name is the current time in milliseconds, so two calls in the same millisecond with the
    // same isVideo return the same path. Only the directory is created, not the file.
    public static File createCacheFile(Context context, boolean isVideo) {
        File externalCacheDir = context.getExternalCacheDir();
        File mediaDir = new File(externalCacheDir.getAbsolutePath(), StringDecoder.decode(""));
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        String fileName;
        if (isVideo) {
            fileName = String.valueOf(System.currentTimeMillis()) + VIDEO_EXTENSION;
        } else {
            fileName = String.valueOf(System.currentTimeMillis()) + IMAGE_EXTENSION;
        }
        return new File(mediaDir.getAbsolutePath(), fileName);
    }

    private static File resolveFile(final Context context, final int fileType, final String fileName, final String extension, final String filePath) {
        Context appCtx = context.getApplicationContext();

        File mediaDir;
        // With no explicit path, a DCIM subfolder is used when the storage state matches the
        // decoded constant. Otherwise the app-specific Movies or Pictures directory is used.
        if (TextUtils.isEmpty(filePath)) {
            File baseDir;
            String state = Environment.getExternalStorageState();
            if (TextUtils.equals(StringDecoder.decode(""), state)) {
                baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                mediaDir = new File(baseDir.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator);
            } else {
                baseDir = getExternalDir(appCtx, fileType);
                mediaDir = new File(baseDir.getAbsolutePath() + File.separator);
            }
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        } else {
            // An explicit filePath is treated as the target directory itself. requireNonNull
            // throws if that path has no parent, as with a bare name that has no separators.
            mediaDir = new File(filePath);
            if (!Objects.requireNonNull(mediaDir.getParentFile()).exists()) {
                mediaDir.getParentFile().mkdirs();
            }
        }

        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        // A supplied fileName is used unchanged, so the extension argument only affects generated
        // names. Videos always get VIDEO_EXTENSION, and images fall back to IMAGE_EXTENSION when
        // extension is empty.
        boolean hasName = !TextUtils.isEmpty(fileName);
        if (fileType == 2) {
            String videoName = hasName ? fileName : (FileNameHelper.generateName(StringDecoder.decode("")) + VIDEO_EXTENSION);
            return new File(mediaDir, videoName);
        }
        String ext = TextUtils.isEmpty(extension) ? IMAGE_EXTENSION : extension;
        String imageName = hasName ? fileName : (FileNameHelper.generateName(StringDecoder.decode("")) + ext);
        return new File(mediaDir, imageName);
    }

    private static File buildFile(final Context context, final int fileType,
                                  final String fileName, final String extension, final String filePath) {
        return resolveFile(context, fileType, fileName, extension, filePath);
    }

    private static File getExternalDir(Context context, int fileType) {
        if (fileType == 2) {
            return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
    }

    // Reads through the buffered wrapper but writes straight to out. Closing both wrappers also
    // closes the caller's in and out streams, on success and on failure alike. Any exception
    // prints its trace and makes the method return false.
    public static boolean copyStream(InputStream in, OutputStream out) {
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            int c;
            bi = new BufferedInputStream(in);
            bo = new BufferedOutputStream(out);
            byte[] buf = new byte[1024];
            while ((c = bi.read(buf)) != -1) {
                out.write(buf, 0, c);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(bi);
            closeQuietly(bo);
        }
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            // instanceof is false for null, so a null argument is simply ignored.
            if ((closeable instanceof Closeable)) {
                closeable.close();
            }
        } catch (Exception e) {
            // close failures are ignored
        }
    }

    public static Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + StringDecoder.decode("");
        // From API 24, a FileProvider content URI is built whose authority is the package name
        // plus a fixed suffix; this must match a provider the app declares. Older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    // Content URIs are removed through the ContentResolver, and other strings are treated as file
    // paths. Any exception is printed and swallowed, so callers get no success signal.
    public static void deleteFile(Context appCtx, String filePath) {
        try {
            if (isContentUri(filePath)) {
                ContentResolver cr = appCtx.getContentResolver();
                Uri uri = Uri.parse(filePath);
                cr.delete(uri, null, null);
            } else {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContentUri(String pathUri) {
        if (TextUtils.isEmpty(pathUri)) {
            return false;
        }
        return pathUri.startsWith(StringDecoder.decode(""));
    }

    public static boolean compressImage(Context context, String srcPath, String dstPath) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            // The first decode reads only the dimensions, so the sample size can be chosen before
            // any pixels load. The second decode then loads the downsampled bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options.outWidth,
                    options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            bitmap = BitmapUtil.normalize(bitmap);
            baos = new ByteArrayOutputStream();
            // Images with an alpha channel stay PNG to keep transparency; others become JPEG at
            // quality 90. The whole encoding is held in memory before it is written to dstPath.
            if (bitmap.hasAlpha()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            }
            bitmap.recycle();

            fos = new FileOutputStream(dstPath);
            fos.write(baos.toByteArray());
            fos.flush();

            // The source is deleted only after the new file is written, so any earlier exception
            // leaves it in place and returns false.
            deleteFile(context, srcPath);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            MediaFileUtils.closeQuietly(fos);
            MediaFileUtils.closeQuietly(baos);
        }
    }
}
