/*
 * Copies media from a web URL, content URI or file path into the shared MediaStore on a background
 * IO thread and reports where it landed. saveVideo and saveImage fix the MIME type and turn the
 * string result into a success or error callback. saveToMediaStore picks the audio, video or image
 * collection from the MIME type, inserts a row, then streams the source into the new entry. On Q
 * and later each branch also puts the current time and a second value; below Q an absolute path is
 * put instead. Any exception, failed insert or failed copy yields a null result.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brimelor.wallpaper.utils.MediaSaveError;
import com.luck.picture.lib.basic.PictureContentResolver;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.FileDirMap;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.ValueOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class MediaSaver {

    public static void saveVideo(Context context, String path, MediaSaveCallback callback) {
        // The fixed MIME type is what decides, in saveToMediaStore, which MediaStore collection
        // the copy is inserted into.
        saveToMediaStore(context, path, PictureMimeType.ofMP4(), result -> dispatchResult(result, callback));
    }

    public static void saveImage(Context context, String path, MediaSaveCallback callback) {
        saveToMediaStore(context, path, PictureMimeType.ofJPEG(), result -> dispatchResult(result, callback));
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so the null from any failure in
     * saveToMediaStore maps to SAVE_FAILED; any non-empty path counts as success.
     */
    private static void dispatchResult(String result, MediaSaveCallback callback) {
        if (TextUtils.isEmpty(result)) {
            callback.onError(MediaSaveError.SAVE_FAILED);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Returns at once; the copy runs through PictureThreadUtils.executeByIo and the result reaches
     * the callback later in onSuccess. A null callback is allowed and simply drops the result.
     */
    public static void saveToMediaStore(Context context, String path, String mimeType, ResultCallback4<String> callback) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                try {
                    ContentValues values;
                    Uri imageUri;
                    // Computed once so every branch that runs on Q and later stores the same
                    // timestamp string.
                    String currentTime = ValueOf.toString(System.currentTimeMillis());
                    // Checked in order audio, video, then everything else, so a MIME type matching
                    // neither of the first two tests is inserted into the Images collection.
                    if (PictureMimeType.isHasAudio(mimeType)) {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
                        // A null or empty MIME type, or one starting with either of the two
                        // checked prefixes, is replaced by a fixed value; any other MIME type is
                        // stored as given.
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (SdkVersionUtils.isQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MUSIC);
                        } else {
                            // When the storage state equals the checked value the public Music
                            // directory is used; otherwise the directory FileDirMap gives for slot
                            // 3 (slot 2 for video, slot 1 for images).
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : new File(FileDirMap.getFileDirPath(context, 3));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + DateUtils.getCreateFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        // insert can return null, which skips the copy below and ends in a null
                        // result.
                        imageUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                    } else if (PictureMimeType.isHasVideo(mimeType)) {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (SdkVersionUtils.isQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
                        } else {
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) : new File(FileDirMap.getFileDirPath(context, 2));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + DateUtils.getCreateFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        imageUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    } else {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (SdkVersionUtils.isQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else if (PictureMimeType.isHasImage(mimeType) || PictureMimeType.isUrlHasImage(path)) {
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : new File(FileDirMap.getFileDirPath(context, 1));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + DateUtils.getCreateFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // Only a successfully inserted row gets a stream opened and data copied into
                    // it.
                    if (imageUri != null) {
                        // The http test comes first, then content URIs; anything else is opened as
                        // a local file path, which throws if the file is missing and so lands in
                        // the catch.
                        InputStream inputStream = PictureMimeType.isHasHttp(path) ? new URL(path).openStream() : PictureMimeType.isContent(path) ? PictureContentResolver.openInputStream(context,Uri.parse(path)) : new FileInputStream(path);
                        boolean isCopySuccess = PictureFileUtils.writeFileFromIS(inputStream, PictureContentResolver.openOutputStream(context, imageUri));
                        // Only a copy that writeFileFromIS reports as complete returns the path
                        // resolved from the new URI; otherwise execution falls through to null.
                        if (isCopySuccess) {
                            return PictureFileUtils.getPath(context, imageUri);
                        }
                    }
                } catch (Exception e) {
                    // Every exception is swallowed here, so callers see failure only as a null
                    // result.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                // The task is cancelled in PictureThreadUtils before the result, which may be
                // null, is handed to the callback.
                PictureThreadUtils.cancel(this);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
