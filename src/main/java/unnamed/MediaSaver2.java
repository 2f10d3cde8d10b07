/*
 * Saves images and videos into the shared DCIM area under a folder named after the app's package,
 * and picks the path by Android version. Below Android Q, the legacy methods write a file straight
 * into the public DCIM directory and then ask MediaScannerConnection to index it. From Q on, the
 * scoped methods insert a MediaStore row built from the ContentValues helpers, stream the data
 * into the returned Uri, and then update the row with a single integer 0 entry. saveImageFromPath
 * decodes a file and reuses saveImage, and saveVideo is the entry point for video. The public save
 * methods report failure as false; none declares a checked exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {
    /**
     * The tag is decoded once at class load and used by every Log.d call in this class.
     */
    private static final String TAG = StringDecoder.decode("");
     /**
      * Copies the source byte for byte into DCIM/<package>/<source file name>, replacing any file
      * of that name, and leaves the source in place. Any exception, such as a missing source or an
      * unwritable directory, gives false. The streams are closed in finally on both paths.
      */
     private static boolean copyVideoLegacy(Context context, String sourcePath) {
        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File src = new File(sourcePath);
        File dest = new File(destDir, context.getPackageName() + File.separator +   src.getName());
        FileInputStream input = null;
        BufferedOutputStream output = null;
        try {
            dest.getParentFile().mkdirs();
            input = new FileInputStream(src);
            output = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buf = new byte[1024];
            int bytesRead;
            // Each pass writes only the bytes actually read, so the last chunk is not padded. For
            // example, a 2500-byte file is written as 1024, 1024 and then 452 bytes.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            // 让图库扫描到文件
            MediaScannerConnection.scanFile(context,
                    new String[]{dest.getAbsolutePath()},
                    new String[]{StringDecoder.decode("")},
                    (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the MediaStore values for a video. The relative-path entry is added only on Q and
     * above. The temp file's name fills two entries, currentTime fills three, and the file length
     * fills one, so the file must still exist when this is called.
     */
    public static ContentValues createVideoValues(Context context, File tempFile, long currentTime) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""),
                    Environment.DIRECTORY_DCIM
                            + File.separator + context.getPackageName());
        }
        values.put(StringDecoder.decode(""), tempFile.getName());
        values.put(StringDecoder.decode(""), tempFile.getName());
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), currentTime);
        values.put(StringDecoder.decode(""), currentTime);
        values.put(StringDecoder.decode(""), currentTime);
        values.put(StringDecoder.decode(""), tempFile.length());
        return values;
    }

    // ==================== Bitmap 保存 ====================
    public static boolean saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageLegacy(context, bitmap);
        } else {
            return saveImageScoped(context, bitmap);
        }
    }
    /**
     * The file name is the current millisecond time plus a decoded suffix, so two saves in the
     * same millisecond write to the same file. Compression runs even if the file was not newly
     * created, which overwrites the existing file.
     */
    private static boolean saveImageLegacy(Context context, Bitmap bitmap) {
        File DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(DCIM, context.getPackageName() + File.separator +
                System.currentTimeMillis() + StringDecoder.decode(""));
        boolean result = false;
        OutputStream fos = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(file));
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Only this legacy path recycles the caller's bitmap, so the caller must not draw it
            // after a save below Q. The scoped path leaves the bitmap usable.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan is requested even when compression failed or threw, so the returned result
        // alone tells whether the save succeeded.
        MediaScannerConnection.scanFile(context,
                new String[]{file.getAbsolutePath()},
                new String[]{StringDecoder.decode("")},
                (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));
        return result;
    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveImageScoped(Context context, Bitmap bitmap) {
    Uri external;
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            external = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues values = createImageValues(context);
        Uri insertUri = context.getContentResolver().insert(external, values);
        if (insertUri == null) return false;
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(insertUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // values is cleared and reused so that the update changes only the one decoded entry,
            // set to 0, instead of rewriting the whole row.
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(insertUri, values, null, null);
            return true;
        } catch (Exception e) {
            context.getContentResolver().delete(insertUri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, and saveImage turns
     * that into false. The catch covers other exceptions thrown while decoding or saving.
     */
    public static boolean saveImageFromPath(Context context, String sourcePath) {
        Log.d(TAG, StringDecoder.decode("") + sourcePath + StringDecoder.decode(""));
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
            return saveImage(context, bitmap); // 复用 Bitmap 保存
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues createImageValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""),
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }
    /**
     * Copies only when both the device and the app's targetSdkVersion are Q or above. Otherwise it
     * does nothing and the temp file is kept. After a copy the source file is deleted. An
     * IOException from the copy propagates to saveVideoScoped, which returns false.
     */
    private static void copyToUri(Context context, ContentResolver resolver, File tempFile, Uri fileUri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {

            OutputStream os = resolver.openOutputStream(fileUri);
            Files.copy(tempFile.toPath(), os);
            os.close();
            tempFile.delete();
        }
    }
    /**
     * Any exception thrown by insert, the copy, the update or the broadcast is caught and reported
     * as false. The broadcast uses a decoded action with the new media Uri, after the update.
     */
    private static boolean saveVideoScoped(Context context, String videoPath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File tempFile = new File(videoPath);
            Uri video;
            if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
                video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                video = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }
            // The values are built before copyToUri runs because copyToUri deletes tempFile, and
            // createVideoValues reads its name and length.
            ContentValues values = createVideoValues(context, tempFile, System.currentTimeMillis());
            Uri mediaUri = resolver.insert(video, values);
            copyToUri(context, resolver, tempFile, mediaUri);
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(mediaUri, values, null, null);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), mediaUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Logs the path, then splits by SDK level. Below Q, the video is copied and the source kept.
     * On Q and later, it goes into MediaStore, and the source is removed when the target-SDK check
     * in copyToUri passes.
     */
    public static boolean saveVideo(Context context, String videoPath) {
        Log.d(TAG, StringDecoder.decode("") + videoPath + StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyVideoLegacy(context, videoPath);
        } else {
            return saveVideoScoped(context, videoPath);
        }
    }
}
