package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class MediaSaver {

    public static void saveToMediaStore(Context context, String path, String mimeType, Callback4<String> callback) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                try {
                    ContentValues values;
                    Uri imageUri;
                    String currentTime = DateUtils.formatTimestamp(System.currentTimeMillis());
                    if (MediaTypes.isAudio(mimeType)) {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), FileNameUtils.createFileName(StringDecoder.decode("")));
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (AndroidVersion.isAndroidQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MUSIC);
                        } else {
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : new File(StorageUtils.getDirectory(context, 3));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + FileNameUtils.createFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        imageUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                    } else if (MediaTypes.isVideo(mimeType)) {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), FileNameUtils.createFileName(StringDecoder.decode("")));
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (AndroidVersion.isAndroidQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
                        } else {
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) : new File(StorageUtils.getDirectory(context, 2));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + FileNameUtils.createFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        imageUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                    } else {
                        values = new ContentValues();
                        values.put(StringDecoder.decode(""), FileNameUtils.createFileName(StringDecoder.decode("")));
                        values.put(StringDecoder.decode(""), TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringDecoder.decode("")) || mimeType.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") : mimeType);
                        if (AndroidVersion.isAndroidQ()) {
                            values.put(StringDecoder.decode(""), currentTime);
                            values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else if (MediaTypes.isImage(mimeType) || MediaTypes.isImagePath(path)) {
                            File externalFilesDir = TextUtils.equals(Environment.getExternalStorageState(), StringDecoder.decode("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : new File(StorageUtils.getDirectory(context, 1));
                            values.put(StringDecoder.decode(""), externalFilesDir.getAbsolutePath() + File.separator + FileNameUtils.createFileName(StringDecoder.decode("")) + StringDecoder.decode(""));
                        }
                        imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (imageUri != null) {
                        InputStream inputStream = MediaTypes.isNetUrl(path) ? new URL(path).openStream() : MediaTypes.isContentUri(path) ? UriUtils2.openInputStream(context,Uri.parse(path)) : new FileInputStream(path);
                        boolean isCopySuccess = FileUtils3.copyStream(inputStream, UriUtils2.openOutputStream(context, imageUri));
                        if (isCopySuccess) {
                            return FileUtils3.getPath(context, imageUri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                PictureThreadUtils.cancel(this);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
