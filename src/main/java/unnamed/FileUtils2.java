/*
 * Static file and storage helpers. They cover path-string slicing, text files under the external
 * storage root or in a MediaStore files collection, deletion, copying, unzipping with a
 * containment check, gzip, encoding-aware text reading, size and free-space figures, and copying
 * packaged assets into app storage. Most public methods are thin entry points into shared private
 * workers: appendTextFile, overwriteTextFile → writeTextToStorage → writeExternalText;
 * readFileAsString → readStreamWithCharset → copyChars; copyFileContents → writeStreamToFile; the
 * MediaStore readers and writers → getOrCreateMediaUri and queryDisplayName. The only shared state
 * is a set of static strings from StringDecoder, fixed at class load. Every method brackets its
 * work with the same elapsed-time check.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds no per-instance state, and every method is static. Most methods report failure by printing
 * a stack trace and returning false, null or "", not by throwing. Callers must check return
 * values.
 */
public class FileUtils2 {

    /**
     * Set once when the class loads. differsFromEmptyString compares its argument against this
     * value.
     */
    private static String emptyString = StringDecoder.decode("");

    /**
     * Returns the path of the primary external storage directory as given by Environment. It does
     * not check mount state, so call isExternalStorageMounted first when the volume must be
     * usable.
     */
    public static String getExternalStoragePath() {
        // The timing wrapper used by every method: the start time is taken here, and the elapsed
        // wall-clock milliseconds are printed only when they exceed the fixed constant below.
        long startTime = System.currentTimeMillis();
        /* 取得SD Card路徑做為基礎變數 */
        String path = Environment.getExternalStorageDirectory().getPath();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return path;
    }

    /**
     * Calls equals on the decoded constant rather than on the returned state, so a null state from
     * Environment gives false instead of throwing.
     */
    public static boolean isExternalStorageMounted(){
        long startTime = System.currentTimeMillis();
        /* 判斷是否可存取外部儲存裝置 */
        boolean mounted = StringDecoder.decode("").equals(Environment.getExternalStorageState());
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return mounted;
    }

    /**
     * Returns the text after the last dot. It returns the input unchanged when the input is null
     * or empty, has no dot, or ends with a dot. For example, "a.tar.gz" gives "gz", "readme" gives
     * "readme" and "file." gives "file.".
     */
    public static String getExtensionOrSelf(String fileName) {
        long startTime = System.currentTimeMillis();

        if (fileName==null || fileName.length()<=0) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return fileName;
        }

        int index = fileName.lastIndexOf('.');
        // index <= -1 means there is no dot. index >= length-1 means the dot is the last
        // character, where substring(index+1) would yield "". Both cases fall back to the whole
        // name.
        if (index<=-1 || index>=fileName.length()-1) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return fileName;
        }
        String result = fileName.substring(index+1);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Splits on the last '/' only; backslashes are not treated as separators. "/sdcard/a.txt"
     * gives "/sdcard", and "/a" gives "" because lastIndex 0 makes substring(0,0). A path with no
     * slash also gives "". A null path throws NullPointerException.
     */
    public static String getParentPath(String currentPath) {

        long startTime = System.currentTimeMillis();
        int lastIndex = currentPath.lastIndexOf('/');
        if (lastIndex != -1) {
            String parent = currentPath.substring(0,lastIndex);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return parent;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return "";
    }

    /**
     * Returns the part after the last '/'. A bare name with no slash, such as "a.txt", yields ""
     * rather than the name itself, and a trailing slash, as in "dir/", also yields "". A null path
     * throws NullPointerException.
     */
    public static String getFileName(String currentPath) {

        long startTime = System.currentTimeMillis();
        int lastIndex = currentPath.lastIndexOf('/');
        if (lastIndex != -1) {
            String fileName = currentPath.substring(lastIndex+1);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return fileName;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return "";
    }

    /**
     * Cuts at the last dot anywhere in the string, so a dot in a directory name counts too.
     * "dir.v2/file" gives "dir", ".bashrc" gives "" and "photo.jpg" gives "photo". Null, empty or
     * dot-free input is returned unchanged.
     */
    public static String stripFileExtension(String fileName) {
        long startTime = System.currentTimeMillis();
        if (fileName!=null && fileName.length()>0){
            int index=fileName.lastIndexOf('.');
            // Once a dot is found, index < length is always true, so every string containing a dot
            // takes this branch, including one that ends with a dot.
            if (index>-1 && index<fileName.length()){
                String name= fileName.substring(0,index);
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224663L) {
                    System.out.println(timeUsed + "");
                }
                return name;
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return fileName;
    }

    /**
     * Same cut as stripFileExtension, but the no-dot case returns "" instead of the input. "notes"
     * therefore gives "", while "notes.txt" gives "notes". A null path throws.
     */
    public static String removeExtension(String path) {
        long startTime = System.currentTimeMillis();
        int i = path.lastIndexOf('.');
        if (i != -1) {
            String name = path.substring(0, i);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return name;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return "";
    }

    /**
     * Returns the text after the last dot, or "" when there is none. "file." also gives "". This
     * differs from getExtensionOrSelf, which returns the whole name in both of those cases.
     */
    public static String getFileExtension(String path) {
        long startTime = System.currentTimeMillis();
        String extension = "";

        int i = path.lastIndexOf('.');
        if (i != -1) {

            extension = path.substring(i+1, path.length());
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return extension;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return extension;
    }

    /**
     * Set at class load. writeExternalText and readExternalText insert pathSeparator between the
     * storage root, a decoded folder name and the file name.
     */
    public static final String pathSeparator = StringDecoder.decode("");
    public static final String defaultText = StringDecoder.decode("");

    /**
     * Appends contents followed by extra to the text file under the external storage folder. It
     * returns true only when both the write and the closing flush succeed.
     */
    public static boolean appendTextFile(Context context, String fileName, String contents, String extra) {
        long startTime = System.currentTimeMillis();
        boolean result = writeTextToStorage(context, fileName, contents, true, extra);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Passes append=false, so the file is replaced. The empty extra string has no effect, because
     * writeExternalText adds the extra only in append mode.
     */
    public static boolean overwriteTextFile(Context context, String fileName, String contents) {
        long startTime = System.currentTimeMillis();
        boolean result = writeTextToStorage(context, fileName, contents, false, "");
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Returns "" rather than null when the file is missing, unreadable or fails to read, so an
     * empty file and a failure look the same to callers.
     */
    public static String readTextFile(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        String result = readExternalText(context, fileName);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * The single dispatch point used by the two public writers. writeTextViaMediaStore takes the
     * same parameter list, so the target could be switched here without touching callers.
     */
    private static boolean writeTextToStorage(Context context, String fileName,
                                              String contents, boolean append, String appendExtra) {
        long startTime = System.currentTimeMillis();
        boolean result = writeExternalText(context, fileName, contents, append, appendExtra);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }


    /**
     * Builds root + separator + decoded folder + separator + fileName, creates any missing parent
     * folders, and writes through a FileWriter in the platform default charset. The returned flag
     * is set after write but cleared again if close fails. FileWriter buffers characters, so data
     * can still be lost at close.
     */
    private static boolean writeExternalText(Context context, String fileName,
                                             String contents, boolean append, String appendExtra) {
        long startTime = System.currentTimeMillis();
        /* 取得SD Card路徑做為基礎變數 */
        String state = Environment.getExternalStorageDirectory().getPath();
        String filePath = state + pathSeparator +
                StringDecoder.decode("") + pathSeparator + fileName;
        FileWriter writer = null;
        boolean written = false;
        try {
            File file = new File(filePath);
            File folder = file.getParentFile();
            // The result of mkdirs is not checked. If the folder still does not exist, the
            // FileWriter constructor throws IOException, and the method returns false.
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            writer = new FileWriter(file, append);
            String writeData = contents;
            String extra = appendExtra;
            // The extra text is joined only in append mode. With contents "a" and extra "\n",
            // append writes "a\n", while overwrite writes just "a".
            if (append) {
                writeData += extra;
            }
            writer.write(writeData);
            // Marked true before the finally block runs, so only a failing close can turn a
            // completed write back into false.
            written = true;
            LogUtil.info(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                    filePath + StringDecoder.decode("") + writeData);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioe) {
                    written = false;
                    ioe.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return written;
    }

    /**
     * Reads the file at the same root/folder/name path as writeExternalText and decodes it as
     * UTF-8. It returns "" when the file is not readable or on any IOException. A missing parent
     * folder is created even on this read path.
     */
    public static String readExternalText(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        String content = "";
        FileInputStream inputStream = null;
        try {
            /* 取得SD Card路徑做為基礎變數 */
            String state = Environment.getExternalStorageDirectory().getPath();
            String filePath = state + pathSeparator +
                    StringDecoder.decode("") + pathSeparator + fileName;
            File file = new File(filePath);

            File folder = file.getParentFile();
            // Creating the folder here means a read of a not-yet-written file leaves an empty
            // folder behind but still returns "", because canRead is false for the absent file.
            if (folder!=null && !folder.exists()) {folder.mkdirs();}
            if (file.canRead()) {
                /* 使用FileInputStream讀出檔案 */
                inputStream = new FileInputStream(file);

                // The buffer is sized from file.length(), cast to int. The whole array is then
                // decoded as UTF-8 after the one read call below.
                byte[] bytes = 
                        new byte[(int) file.length()];
                inputStream.read(bytes);
                content = new String(bytes, StandardCharsets.UTF_8);
                LogUtil.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + filePath + StringDecoder.decode("") + content);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Reset so that a failure after bytes were decoded still returns "", not partial text.
            content = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return content;
    }

    /**
     * Writes text through the ContentResolver to a MediaStore row found or created by
     * getOrCreateMediaUri. It returns false when no URI can be obtained. It returns true only when
     * a stream was opened and the channel write finished without IOException.
     */
    private static boolean writeTextViaMediaStore(Context context, String fileName,
                                                  String contents, boolean append, String appendExtra) {
        long startTime = System.currentTimeMillis();
        Uri uri = getOrCreateMediaUri(context, fileName);
        if (uri == null) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        // The display-name query costs an extra ContentResolver round trip, so it runs only when
        // logging is enabled.
        if (LogUtil.isEnabled()) {
            String uriName = queryDisplayName(context, uri);
            LogUtil.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + uriName
                            + StringDecoder.decode("") + uri.toString());
        }
        OutputStream outputStrm = null;
        FileChannel outChannel = null;
        String writeData = contents;
        boolean result = false;
        try {
            // The two branches open the stream with different decoded mode strings. Only the
            // append branch adds appendExtra to the data.
            if (append) {
                outputStrm = context.getContentResolver().openOutputStream(uri,
                        StringDecoder.decode(""));
                writeData = contents + appendExtra;
            } else {
                outputStrm = context.getContentResolver().openOutputStream(uri,
                        StringDecoder.decode(""));
            }
            if (outputStrm != null) {
                // The channel is reached by casting, so the resolver must hand back a
                // FileOutputStream. Any other stream type raises ClassCastException, which the
                // IOException handler below does not catch.
                outChannel = 
                        ((FileOutputStream) outputStrm).getChannel();
                if (!append)
                {
                    // Without truncation, overwriting a longer old text with a shorter new one
                    // would leave the old tail bytes after the new content.
                    outChannel.truncate(0);
                }
                // getBytes() uses the platform default charset, whereas readExternalText decodes
                // with UTF-8 explicitly.
                ByteBuffer content = ByteBuffer.wrap(writeData.getBytes());
                outChannel.write(content);
                result = true;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // The stream is closed before its channel. Each close is wrapped separately, so a
            // failure in one still lets the other run.
            if (outputStrm != null) {
                try {
                    outputStrm.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Resolves the URI the same way as the writer and reads the content line by line. Each line is
     * re-joined with "\n", so CRLF endings become LF and any non-empty result ends in "\n". It
     * returns "" when the URI is null or on IOException.
     */
    private static String readTextViaMediaStore(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        Uri uri = getOrCreateMediaUri(context, fileName);
        if (uri == null) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return "";
        }
        if (LogUtil.isEnabled()) {
            String uriName = queryDisplayName(context, uri);
            LogUtil.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + uriName
                            + StringDecoder.decode("") + uri.toString());
        }
        InputStream inputStream = null;
        String result = "";
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // InputStreamReader without a charset decodes with the platform default, matching the
            // getBytes() call in writeTextViaMediaStore.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            result = builder.toString();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Queries a single decoded column for the given URI and returns its value from the first row.
     * It returns null when the cursor is null or has no rows. The cursor is closed and the timing
     * taken in finally, so both happen even when the query throws.
     */
    private static String queryDisplayName(Context context, Uri uri) {
        long startTime = System.currentTimeMillis();
        Cursor cur = null;
        String uriName = null;
        try {
            String title = StringDecoder.decode("");
            String[] projection = new String[]{title};
            cur = context.getContentResolver().query(uri, projection, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                // getColumnIndex returns -1 when the named column is absent from the cursor, so
                // the name asked for here must match the one in the projection above.
                int index = cur.getColumnIndex(StringDecoder.decode(""));
                uriName = cur.getString(index);
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
        }
        return uriName;
    }

    /**
     * 获取能写入MediaStore的uri，记录不存在时插入一条新记录
     *
     * @param context 上下文
     * @param path    文件名
     * @return 对应的uri，失败时为null
     */
    public static Uri getOrCreateMediaUri(Context context, String path)
    {
        long startTime = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();

        Uri filesUri;
        // API level 29 is Android 10. The collection URI is chosen by SDK level, with a different
        // decoded volume name on each side.
        if (Build.VERSION.SDK_INT >= 29) {
            filesUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        } else {
            filesUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        }
        Cursor cursor = null;
        Uri uri = null;
        try {
            // Uses the decoded selection string with path as its only argument. The projection
            // asks for two decoded columns, one of which supplies the row id read below.
            cursor = contentResolver.query(
                    filesUri,
                    new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                    StringDecoder.decode(""),
                    new String[]{path}, null);

            // When several rows match, only the first is used. Any row at all means the existing
            // entry is reused rather than inserted again.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                long rowId = cursor.getLong(idIndex);
                // The item URI is built from the collection volume and the row id, so it addresses
                // exactly the row found by the query.
                if (Build.VERSION.SDK_INT >= 29) {
                    uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), rowId);
                } else {
                    uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), rowId);
                }
            } else {
                // No matching row, so a new one is inserted. It carries the path, one more decoded
                // column value, and a relative directory under Documents joined with
                // File.separator.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), path);
                values.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= 29) {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                } else {
                    values.put(StringDecoder.decode(""),
                            Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
                }
                // insert can return null, and that null is passed back unchanged, so callers treat
                // it like any other failure.
                Uri insert = contentResolver.insert(filesUri, values);
                uri = insert;
            }
        } catch (Exception exception) {
            // Any exception from the query or insert, such as a SecurityException, is reduced to a
            // null result.
            exception.printStackTrace();
            uri = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return uri;
    }

    /**
     * 读取res/raw下的文本
     *
     * @param resourceId 资源id
     * @return content
     */
    public static String readRawResource(Context context, int resourceId) {
        long startTime = System.currentTimeMillis();
        // A null context returns null before any resource access.
        if (context == null)
        {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        String content = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resourceId);
            if (is != null) {
                // Only one read of at most 128 bytes is made. A 300-byte resource therefore yields
                // at most its first 128 bytes, decoded in the default charset and trimmed.
                byte[] buffer = new byte[128];
                int nLength = is.read(buffer);
                // A read returning 0 or -1 leaves content null, so an empty resource and a failure
                // both give null.
                if (nLength > 0) {
                    content = new String(buffer, 0, nLength).trim();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return content;
    }

    /**
     * 删除指定文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        long startTime = System.currentTimeMillis();
        boolean flag = false;

        // Null, empty and whitespace-only paths return false without touching the file system.
        if (filePath != null && !"".equals(filePath.trim())) {
            File file = new 
                    File(filePath);

            // A missing file returns false rather than true. For a directory, File.delete succeeds
            // only if the directory is empty.
            if (file.exists()) {
                flag = file.delete();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return flag;
    }

    /**
     * 删除文件夹下的文件（不递归）及文件夹本身
     *
     * @param dir 文件夹的绝对路径
     * @return 是否删除成功
     */
    public static boolean deleteDirectory(String dir) {
        long startTime = System.currentTimeMillis();
        // null and "" are rejected. A whitespace-only string is not, and is passed on to the File
        // constructor.
        if (dir == null || "".equals(dir))
        {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }

        File file = new 
                File(dir);

        if (!file.exists()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        // Only direct children are removed, each through deleteFile. A subdirectory that still has
        // content is left in place, and then the final delete of this directory returns false.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i].getAbsolutePath());
            }
        }

        // The results of the child deletions are ignored. The returned flag reflects only whether
        // the directory itself was removed.
        boolean flag = file.delete();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return flag;
    }

    /**
     * 递归删除目录下的所有文件及子目录，遇到删除失败即停止
     *
     * @param dir 将要删除的文件目录
     * @return 是否删除成功
     */
    public static boolean deleteDirectoryRecursively(String dir) {
        long startTime = System.currentTimeMillis();
        String separator = File.separator;
        // A trailing separator is added when missing. "/data/x" becomes "/data/x/", while
        // "/data/x/" is kept as is.
        String dirPath = !dir.endsWith(separator) ? dir + separator : dir;
        File folder = new File(dirPath);
        // Both a missing path and a plain file return false, so this method never deletes a single
        // file.
        if (!folder.exists() || !folder.isDirectory()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        File[] files = folder.listFiles();
        boolean success = true;
        // Stops at the first failure. Entries already removed stay removed, and the remaining ones
        // and the directory itself are kept.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                success = deleteFile(files[i].getAbsolutePath());
                if (!success) {
                    break;
                }
            } else {
                // Any non-file entry is treated as a directory and removed depth first before this
                // folder's own delete.
                success = deleteDirectoryRecursively(files[i].getAbsolutePath());
                if (!success) {
                    break;
                }
            }
        }
        if (!success) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        // 目录此时为空，可以删除
        boolean flag = folder.delete();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return flag;
    }

    /**
     * 把文件大小格式化展示出来  
     * <p/>
     * 单位为B、KB、MB、GB  
     */
    public static String formatFileSize(long fileS) {
        // Picks the largest unit the size reaches, using 1024-based thresholds, and formats a
        // float with a decoded pattern. For 1,572,864 bytes the MB branch gives sizeVal 1.5.
        long startTime = System.currentTimeMillis();
        String fileSizeString = "";
        // The L suffix makes the threshold a long, so the comparison with fileS is done in long
        // arithmetic.
        if (fileS >= 1024 * 1024 * 1024L) {
            fileSizeString = 
                    String.format(StringDecoder.decode(""), (float) fileS / (1024 * 1024 * 1024L));
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return fileSizeString;
        } else if (fileS >= 1024 * 1024L) {
            // Above 100 a different decoded pattern is chosen. For example, 157,286,400 bytes
            // gives sizeVal 150.0 and so takes the first pattern.
            float sizeVal = (float) fileS / (1024 * 1024);
            fileSizeString = 
                    String.format(StringDecoder.decode(sizeVal > 100 ? "" : ""),
                            sizeVal);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return fileSizeString;
        } else if (fileS >= 1024L) {
            float sizeVal = (float) fileS / 1024;
            fileSizeString = 
                    String.format(StringDecoder.decode(sizeVal > 100 ? "" : ""),
                            sizeVal);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return fileSizeString;
        } else {
            // Below 1024 the raw byte count is passed to the pattern as a long, with no division.
            fileSizeString = String.format(StringDecoder.decode(""), fileS);
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return fileSizeString;
        }
        
    }

    public static String formatDateTime(Context context, long time) {
        long startTime = System.currentTimeMillis();
        // Both formats follow the user's locale and 12/24-hour setting as exposed through the
        // given Context.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(time);
        // time is epoch milliseconds. The date and time parts are joined by one space.
        String result = dateFormat.format(date) + " " + timeFormat.format(date);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * 拷贝文件到指定路径
     */
    public static void copyFile(String srcPath, String destPath) {
        long startTime = System.currentTimeMillis();
        InputStream input = null;
        OutputStream output = null;
        java.io.File src = new 
                java.io.File(srcPath);
        // A missing source returns silently with no signal to the caller.
        if (!src.exists()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        java.io.File dest = new 
                java.io.File(destPath);
        // Parent folders and an empty destination file are created only when the destination does
        // not exist yet. An existing file is truncated by the FileOutputStream below.
        if (!dest.exists()) {
            File dpf = dest.getParentFile();
            dpf.mkdirs();
            try {
                dest.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224662L) {
                    System.out.println(timeUsed + "");
                }
                return;
            }
        }
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns 0 or -1.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
        } catch (Exception e) {

        } finally {
            // Streams are closed whether or not the copy loop threw, and the empty handler above
            // leaves any copy error unreported. The output is flushed before its close.
            if (input != null) {
                try {
                    input.close();
                    input = null;
                } catch (Exception ignored) {
                }
            }
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                    output = null;
                } catch (Exception ignored) {
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 解压缩
     * <p/>
     * 将zipPath文件解压到targetDir目录下.
     *
     * @throws Exception
     */
    public static void unzipFile(String zipPath, String targetDir)
            throws Exception {
        long startTime = System.currentTimeMillis();
        // BUFFER is the chunk size in bytes used when copying each entry.
        int BUFFER = 1024;
        String strEntry; // 保存每个zip的条目名称

        BufferedOutputStream outStream = null;
        BufferedInputStream bis = null;

        ZipFile zipFile = new 
                ZipFile(zipPath);
        // Both the entry paths and this base are canonicalised in isInsideDirectory, so a trailing
        // separator here does not change the comparison.
        File baseDir = new File(targetDir + File.separator);
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        ZipEntry zipEntry = null;
        while (e.hasMoreElements()) {
            zipEntry = e.nextElement();
            strEntry = zipEntry.getName();
            // Entries with empty names, or names containing a decoded token, are skipped entirely.
            if (!TextUtils.isEmpty(strEntry)
                    && !strEntry.contains(StringDecoder.decode(""))) {

                String path = targetDir + File.separator + strEntry;
                // Entries whose canonical target falls outside targetDir, for example a name with
                // "../" segments, are skipped instead of written.
                if (!isInsideDirectory(baseDir, new File(path))) {
                    continue;
                }
                // Directory entries only create folders. File entries also create their parent
                // folder, because an archive may list a file before its directory entry.
                if (zipEntry.isDirectory()) {
                    // 如果是文件夹先创建
                    File folder = new 
                            File(path);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    // The parent folder is everything before the last File.separator in the joined
                    // path.
                    String ext = path.substring(0, path.lastIndexOf(File.separator));
                    File file = new 
                            File(ext);
                    if (!file.exists()) { //文件夹不存在, 创建文件夹
                        file.mkdirs();
                    }
                    // 输出文件路径
                    outStream = new BufferedOutputStream(new FileOutputStream(targetDir + File.separator + strEntry));
                    bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int b;
                    byte data[] = new byte[BUFFER];
                    while ((b = bis.read(data)) != -1) {
                        outStream.write(data, 0, b);
                    }
                    // Each entry's output stream is closed before the next entry is processed, so
                    // its data is flushed per file.
                    outStream.close();
                }
            }
        }
        // The archive is closed only after all entries have been processed.
        zipFile.close();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        // getCanonicalPath resolves "." and ".." segments and symbolic links, so the comparison
        // works on real locations.
        String base = baseDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator-terminated prefix stops sibling names from matching. For example,
        // "/data/app2/x" does not start with "/data/app/", so it is outside "/data/app".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * 根据byte数组，生成文件
     */
    public static boolean writeBytesToFile(byte[] buf, String filePath) {
        // createFile with false first deletes any existing file and then recreates it empty. The
        // method returns true only when the write, flush and close all succeed.
        long startTime = System.currentTimeMillis();
        boolean isDone = false;
        java.io.File file = null;
        FileOutputStream fos = null;
        try {
            file = createFile(filePath, false);
            fos = new 
                    FileOutputStream(file);
            // The whole array is written in one call. A null buf throws, which the Exception
            // handler turns into false.
            fos.write(buf);
            fos.flush();
            fos.close();
            isDone = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return isDone;
    }

    /**
     * 把Bitmap按指定格式保存到文件
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        // Null or recycled bitmaps return false without touching the file system.
        long startTime = System.currentTimeMillis();
        boolean isDone = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // Deletes and recreates the target so the compressed output never mixes with old
                // content.
                createFile(filePath, false);
                OutputStream fos = new FileOutputStream(filePath);
                // The result is the compress return value at quality 100. For lossless formats the
                // quality value has no effect.
                isDone = bitmap.compress(format, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return isDone;
    }

    /**
     * 读取文件中的内容为byte
     */
    public static byte[] readFileBytes(String fileName) {
        // The buffer is allocated only after the file opens, so a missing file returns null, while
        // a file that opens returns an array sized from file.length().
        long startTime = System.currentTimeMillis();
        java.io.File file = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        byte buf[] = null;
        try {
            file = new 
                    java.io.File(fileName);
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(new DataInputStream(fis));

            buf = new byte[(int) file.length()];
            // One read call into the buffer, whose size was set from file.length() just above.
            bis.read(buf);

            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return buf;
    }

    /**
     * 读取文件中的内容为字符窜
     */
    public static String readFileContent(String fileName) {
        // Opens the file and delegates charset choice and line reading to readTextDetectingBom. A
        // missing file returns "".
        long startTime = System.currentTimeMillis();
        FileInputStream fis = null;
        String str="";
        try {
            fis = new FileInputStream(fileName);
            str=readTextDetectingBom(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return str;
    }

    /**
     * 用指定字符集读取文件内容，文件不存在或读取失败时返回null
     */
    public static String readFileAsString(String filePath) {
        long startTime = System.currentTimeMillis();
        // null, an empty path or a missing file returns null here, unlike readFileContent, which
        // returns "".
        if (filePath == null || "".equals(filePath)) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224663L) {
                System.out.println(timeUsed + "");
            }
            return null;
        }
        InputStream fis = null;
        String str = null;
        try {
            fis = new FileInputStream(file);
            // The charset name comes from StringDecoder. Any decoding failure is turned into null
            // inside readStreamWithCharset.
            str = readStreamWithCharset(fis, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return str;
    }

    /**
     * 把字节数组转为文本，以gzip头开始时先解压
     */
    public static String bytesToText(byte[] data) {
        // Requires at least two bytes. A shorter array throws ArrayIndexOutOfBoundsException
        // before the try block.
        long startTime = System.currentTimeMillis();
        byte[] header = new byte[2];
        boolean isGzip = false;
        header[0] = data[0];
        header[1] = data[1];
        // 0x1f8b 为gzip文件头
        if (bytesToShort(header) == 8075) {
            isGzip = true;
        }
        StringBuilder builder = new StringBuilder();
        try {
            InputStream stream = new ByteArrayInputStream(data);
            if (isGzip) {
                stream = new GZIPInputStream(stream);
            }
            // The 1000 here is the reader's buffer size in characters. The charset name comes from
            // StringDecoder.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, StringDecoder.decode("")), 1000);
            String line;
            // readLine drops line terminators, and lines are appended with nothing between them,
            // so "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            stream.close();
        } catch (Exception e) {
            // On error, whatever lines were already appended are still returned.
            e.printStackTrace();
        }
        String result = builder.toString();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * gzip压缩字节数组
     */
    public static byte[] gzipCompress(byte[] data) {
        // Returns the gzip bytes of data. It returns null only if the ByteArrayOutputStream itself
        // was never created.
        long startTime = System.currentTimeMillis();
        byte[] result = null;
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream byteStream = null;
        try {
            byteStream = new ByteArrayOutputStream();
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzipStream != null) {
                try {
                    // Closing the gzip stream writes the remaining compressed data and the
                    // trailer. That is why toByteArray is called only after this finally block.
                    gzipStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (byteStream != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so its buffer is still
                    // readable afterwards.
                    byteStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (byteStream != null) {
            result = byteStream.toByteArray();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * 按大端顺序把前两个字节组成整数
     */
    public static int bytesToShort(byte[] bytes) {
        // Reads only the first two bytes, big-endian. The array must have at least two elements.
        long startTime = System.currentTimeMillis();
        // The high byte is sign-extended before the shift. For {0xff, 0x01} the result is
        // 0xffffff00 | 0x01 = -255, not 65281.
        int high = bytes[0] << 8;
        int value = bytes[1] & 0xff | high;
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return value;
    }

    /**
     * 根据文件名创建文件
     *
     * @param fileName   目标文件名
     * @param isOverride 为false时先删除已存在的同名文件
     * @return 创建后的指定文件名文件
     */
    public static File createFile(String fileName, boolean isOverride) {
        long startTime = System.currentTimeMillis();
        File file = new 
                File(fileName);

        // With isOverride false, an existing file is deleted so it can be recreated empty. If the
        // file is absent, a sibling named fileName plus a decoded suffix is deleted instead.
        if (isOverride == false) {
            if (file.exists()) {
                file.delete();
            } else {
                File file2 = new 
                        File(fileName + StringDecoder.decode(""));
                if (file2.exists()) {
                    file2.delete();
                }
            }
        }

        // Missing parents are created first, because createNewFile fails when the parent folder is
        // absent.
        if (!file.exists()) {
            try {
                //按照指定的路径创建文件夹  
                File dirs = file.getParentFile();
                if (dirs != null && !dirs.exists()) {
                    dirs.mkdirs();
                }
                file.createNewFile();

            } catch (Exception e) {
                // Errors are only printed. The File is still returned, so callers may get a path
                // that does not exist.
                e.printStackTrace();
            }

        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return file;

    }

    /**
     * 创建新文件并输出过程信息，只有新建成功时返回true
     *
     * @param filePath  目标文件路径
     * @param overwrite 文件已存在时是否删除后重建
     */
    public static boolean createFileWithLog(String filePath, boolean overwrite) {
        long startTime = System.currentTimeMillis();
        File file = new File(filePath);
        if (file.exists()) {
            // An existing file with overwrite false returns false and is left untouched.
            if (!overwrite) {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224662L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }
            file.delete();
        }
        // A path ending in the separator names a directory, so no file is created.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + filePath
                    + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));
            // If the parent folders cannot be created, the method returns false before trying to
            // create the file.
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224662L) {
                    System.out.println(timeUsed + "");
                }
                return false;
            }
        }
        boolean created;
        try {
            // createNewFile returns false when the file appeared between the checks above and this
            // call. That false is the method's result.
            created = file.createNewFile();
            if (created) {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
            } else {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode("") + filePath
                    + StringDecoder.decode(""));
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return created;
    }

    /**
     * 检查目标文件是否存在
     */
    public static boolean fileExists(String fileName) {
        long startTime = System.currentTimeMillis();
        boolean status;
        try {
            java.io.File f = new 
                    java.io.File(fileName);
            // A null name makes the File constructor throw NullPointerException, and a
            // SecurityException can come from exists. Both are caught and give false.
            status = f.exists();

        } catch (Exception e) {
            status = false;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return status;
    }

    /**
     * 检查assets下的文件是否可以打开
     */
    public static boolean assetExists(Context context, String assetName) {
        long startTime = System.currentTimeMillis();
        boolean exists;
        InputStream stream = null;
        try {
            AssetManager assets = context.getAssets();
            if (assets != null) {
                // Existence is judged by whether AssetManager.open succeeds. Any exception, such
                // as FileNotFoundException, gives false.
                stream = assets.open(assetName);
            }
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        }
        // The probe stream is closed right away, since only the open result matters.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the asset name on every call, whatever the result.
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + assetName);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return exists;
    }

    public static boolean differsFromEmptyString(String value) {
        long startTime = System.currentTimeMillis();
        // value must be non-null. A null argument throws NullPointerException.
        boolean differs = !value.equals(emptyString);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return differs;
    }

    /**
     * @return 单位为字节,若要转换成M,需要把结果最好除以1024/1024
     */
    public static long getSize(File file) {
        long startTime = System.currentTimeMillis();
        // A null filter makes listFiles return every child.
        long size = calculateSize(file, null);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return size;
    }

    /**
     * @param file
     * @param filter
     * @return 单位为字节,若要转换成M,需要把结果最好除以1024/1024
     */
    public static long calculateSize(File file, FilenameFilter filter) {
        long startTime = System.currentTimeMillis();
        // A null or missing file counts as 0 bytes rather than an error.
        if (file == null || !file.exists()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return 0L;
        }
        // A plain file contributes its own length, so the recursion ends at files.
        if (!file.isDirectory()) {
            long timeUsed = System.currentTimeMillis() - startTime;
            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return file.length();
        }

        long totalSize = 0L;
        // The filter applies only to this top-level listing. Children are summed through getSize,
        // which passes null, so deeper levels are not filtered.
        File[] subFiles = file.listFiles(filter);
        // listFiles returns null when the directory cannot be read, and such a directory counts as
        // 0.
        if (subFiles != null) {
            for (File subFile : subFiles) {
                totalSize += getSize(subFile);
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return totalSize;
    }

    public static StorageInfo getExternalStorageInfo() {
        long startTime = System.currentTimeMillis();
        StorageInfo info = null;
        // Sizes are reported only when the storage state equals the decoded constant. Otherwise
        // the result is null.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File storageDir = Environment.getExternalStorageDirectory();
            try {
                // An unusable path makes the StatFs constructor throw IllegalArgumentException,
                // which is caught below and gives null.
                StatFs fs = new StatFs(storageDir.getPath());
                long blockCount = fs.getBlockCount();
                long blockSize = fs.getBlockSize();
                long availableBlocks = fs.getAvailableBlocks();
                fs.getFreeBlocks();
                info = new StorageInfo();
                // Both factors are long, so the product cannot overflow int. For example,
                // 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
                info.totalBytes = blockCount * blockSize;
                // Available blocks are those usable by the app, so availableBytes can be smaller
                // than total minus used.
                info.availableBytes = availableBlocks * blockSize;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                info = null;
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return info;
    }

    public static Drawable loadApkIcon(Context context, String apkPath) {
        long startTime = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        // Reads package metadata from an APK file that does not need to be installed. A file that
        // cannot be parsed yields null, and the method then returns null.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 1);
        Drawable icon = null;
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Both source paths are pointed at the archive so that loadIcon reads resources from
            // this APK file.
            applicationInfo.sourceDir = apkPath;
            applicationInfo.publicSourceDir = apkPath;
            try {
                icon = applicationInfo.loadIcon(packageManager);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return icon;
    }

    public static File getExternalFilesDirOrDefault(Context context, String type) {
        long startTime = System.currentTimeMillis();
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is not available. The fallback is
        // the internal files directory, which ignores type.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return dir;
    }

    public static boolean writeStreamToFile(InputStream stream, java.io.File target) {
        long startTime = System.currentTimeMillis();

        try {
            // The target is deleted first. The FileOutputStream would truncate it anyway, but this
            // also clears a target that cannot simply be reopened.
            if (target.exists()) {
                target.delete();
            }
            FileOutputStream out = new 
                    FileOutputStream(target);
            byte buf[] = new byte[4096];
            int len;
            try {
                // The loop continues on a zero-length read and stops only at -1, the end of the
                // stream.
                while ((len = stream.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // flush, then sync to the file descriptor so the bytes reach the device before
                // returning. A failed sync is ignored and does not change the true result.
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
        } catch (IOException e) {
            // Any IOException from opening, copying or closing returns false. The input stream is
            // not closed here, since the caller owns it.
            long timeUsed = System.currentTimeMillis() - startTime;

            if (timeUsed > 1728554224662L) {
                System.out.println(timeUsed + "");
            }
            return false;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return true;
    }

    public static boolean copyFileContents(java.io.File in, java.io.File out) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        try {
            // The input stream is opened here and closed in finally, regardless of how
            // writeStreamToFile ends.
            InputStream stream = new FileInputStream(in);
            try {
                result = writeStreamToFile(stream, out);
            } finally {
                stream.close();
            }
        } catch (IOException ex) {
            // A missing source, which makes the FileInputStream throw FileNotFoundException, also
            // ends here as false.
            result = false;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * Copies until end of stream and returns the byte count. Neither stream is flushed or closed.
     * count is an int, so totals above 2,147,483,647 bytes wrap negative.
     */
    public static int copyStream(InputStream stream, OutputStream out) throws IOException {
        long startTime = System.currentTimeMillis();
        int count = 0;
        int len;
        byte[] buf = new byte[4096];
        while ((len = stream.read(buf)) != -1) {
            out.write(buf, 0, len);
            count += len;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return count;
    }

    /**
     * Character version of copyStream, used by readStreamWithCharset. It returns the number of
     * chars copied and leaves both ends open.
     */
    private static int copyChars(Reader src, Writer out) throws IOException {
        long startTime = System.currentTimeMillis();
        char[] buf = new char[4096];
        int offset = 0;
        int len;
        while ((len = src.read(buf)) != -1) {
            out.write(buf, 0, len);
            offset += len;
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return offset;
    }

    /**
     * 用指定字符集读取流中的全部文本，失败时返回null
     */
    public static String readStreamWithCharset(InputStream stream, String charsetName) {
        long startTime = System.currentTimeMillis();
        InputStreamReader reader = null;
        String result = null;
        try {
            StringWriter writer = new StringWriter();
            // An unknown charset name makes this constructor throw UnsupportedEncodingException,
            // and the method then returns null.
            reader = new InputStreamReader(stream, charsetName);
            copyChars(reader, writer);
            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the stream passed in, so callers should not
                    // reuse it afterwards.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return result;
    }

    /**
     * 按文件头的BOM选择字符集，逐行读取流中的文本
     */
    public static String readTextDetectingBom(InputStream stream) {
        long startTime = System.currentTimeMillis();
        String text = "";
        BufferedReader reader = null;
        try {
            // Wrapping adds mark and reset support, which the caller's stream may not have.
            BufferedInputStream buffered = new BufferedInputStream(stream);
            // The mark limit of 4 covers the three bytes read next, so reset can rewind the stream
            // to its start.
            buffered.mark(4);
            byte[] bom = new byte[3];
            buffered.read(bom);
            // Rewinding gives the marker bytes back to the chosen reader, so decoding starts at
            // the first byte of the stream.
            buffered.reset();
            // Java bytes are signed, so marker bytes above 0x7F appear as negatives, for example
            // 0xFF is -1 and 0xFE is -2. Only the first branch checks three bytes. The others
            // check two, and each picks a decoded charset name.
            if (bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
                reader = new BufferedReader(new InputStreamReader(buffered,
                        StringDecoder.decode("")));
            } else if (bom[0] == -1 && bom[1] == -2) {
                reader = new BufferedReader(new InputStreamReader(buffered,
                        StringDecoder.decode("")));
            } else if (bom[0] == -2 && bom[1] == -1) {
                reader = new BufferedReader(new InputStreamReader(buffered,
                        StringDecoder.decode("")));
            } else if (bom[0] == -1 && bom[1] == -1) {
                reader = new BufferedReader(new InputStreamReader(buffered,
                        StringDecoder.decode("")));
            } else {
                // No recognised marker, so a default decoded charset is used.
                reader = new BufferedReader(new InputStreamReader(buffered,
                        StringDecoder.decode("")));
            }
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Each line gets "\n" appended, so CRLF becomes LF and a non-empty result always
                // ends with a newline.
                text = text + line + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the wrapped stream, including the caller's
                    // underlying stream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return text;
    }

    /**
     * Runs on the calling thread. Failures are only printed, because writeTextToFile handles its
     * own exceptions.
     */
    public static void appendTextToFile(String fileName, String content) {
        long startTime = System.currentTimeMillis();
        writeTextToFile(fileName, content, true);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Returns as soon as the write is handed to TaskExecutor. The order of several calls and the
     * reporting of errors depend on that executor, and the outer timing covers only the handoff.
     */
    public static void appendTextAsync(final String fileName, final String content) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The task takes its own timing, since the write happens after the outer method
                // has returned.
                long startTime = System.currentTimeMillis();
                writeTextToFile(fileName, content, true);
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224660L) {
                    System.out.println(timeUsed + "");
                }
            }
        });
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * ap true appends and false overwrites. Parent folders and the file are created first.
     * FileWriter uses the platform default charset.
     */
    public static void writeTextToFile(String fileName, String content,
                                       boolean ap) {
        long startTime = System.currentTimeMillis();
        try {
            File file = new 
                    File(fileName);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = new FileWriter(fileName, ap);
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * Overwrites fileName with the default-charset bytes of content. Parent folders are not
     * created, so a missing folder ends in a printed exception.
     */
    public static void writeStringToFile(String fileName, String content) {
        long startTime = System.currentTimeMillis();
        FileOutputStream fos = null;
        try {
            fos = new 
                    FileOutputStream(fileName);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 把assets下的文件复制到应用私有目录，返回目标路径
     */
    public static String copyAssetToPrivateDir(Context context, String assetName) {
        long startTime = System.currentTimeMillis();
        InputStream input = null;
        FileOutputStream output = null;
        String targetPath = null;
        try {
            // The asset is opened before the target is prepared. A missing asset therefore returns
            // null and leaves the private folder untouched.
            input = context.getAssets().open(assetName);
            // prepareTargetFile empties any old copy, so the FileOutputStream starts from a fresh
            // file.
            targetPath = prepareTargetFile(context, assetName);
            output = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                // Flushing after every 1 KB chunk pushes data out as it is copied, at the cost of
                // more write calls.
                output.flush();
            }
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        // The path is returned even if the copy failed part way. Only a failure to open the asset
        // gives null.
        return targetPath;
    }

    private static String prepareTargetFile(Context context, String fileName) {
        long startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        // getDir creates the app-private directory if needed. Mode 0 is Context.MODE_PRIVATE.
        String dirPath = context.getDir(StringDecoder.decode(""), 0).getAbsolutePath();
        File file = new File(dirPath);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dirPath + File.separator + fileName);
            // An existing file is deleted and recreated empty. A missing one is left for the
            // caller's FileOutputStream to create.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String targetPath = file.getAbsolutePath();
        // Logs the resolved absolute target path for each call.
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + targetPath);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return targetPath;
    }

    /**
     * 把assets下的文件复制到应用的files目录，返回目标路径
     */
    public static String copyAssetToFilesDir(Context context, String assetName) {
        long startTime = System.currentTimeMillis();
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = context.getAssets().open(assetName);
            // Mode 0 opens a private file and overwrites any old content. openFileOutput rejects
            // names containing path separators, so assetName must be a bare name here.
            output = context.openFileOutput(assetName, 0);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                output.flush();
            }
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Built independently of the copy, so the path is returned even when the copy failed.
        String path = new File(context.getFilesDir(), assetName).getPath();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return path;
    }

    /**
     * 创建指定文件名的文件夹
     *
     * @param folderName 文件夹名
     */
    public static void createDirectory(String folderName) {
        long startTime = System.currentTimeMillis();
        File folder = new 
                File(folderName);
        if (!folder.exists()) {
            try {
                // mkdirs creates all missing ancestors. Its boolean result is not checked, so a
                // failure is silent.
                folder.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
    }

    public static void deleteMarkerFile(String folderName) {
        long startTime = System.currentTimeMillis();
        // The marker has a fixed decoded name inside folderName, the same name createMarkerFile
        // uses.
        File marker = new File(folderName, StringDecoder.decode(""));
        if (marker.exists()) {
            try {
                marker.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
    }

    public static void createMarkerFile(String folderName) {
        long startTime = System.currentTimeMillis();
        // The folder is created first, because createNewFile fails when the parent is absent.
        File folder = new File(folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File marker = new File(folderName, StringDecoder.decode(""));
        // An existing marker is left as is, so repeated calls are idempotent.
        if (!marker.exists()) {
            try {
                marker.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224662L) {
            System.out.println(timeUsed + "");
        }
    }

    /* 枚举文件夹下的文件路径，文件夹不存在时返回null */
    public static ArrayList<String> listFilePaths(String folderName) {
        long startTime = System.currentTimeMillis();
        ArrayList<String> fileList = new ArrayList<String>();
        try {
            java.io.File f = new 
                    java.io.File(folderName);
            // A missing path or a plain file returns null, which differs from an existing empty
            // folder, which returns an empty list.
            if ((!f.exists()) || (!f.isDirectory()))
            {
                long timeUsed = System.currentTimeMillis() - startTime;
                if (timeUsed > 1728554224663L) {
                    System.out.println(timeUsed + "");
                }
                return null;
            }

            java.io.File[] arrFiles = f.listFiles();
            // Only regular files in this one level are collected, as absolute paths. Subfolders
            // are neither listed nor descended into.
            for (int i = 0; i < arrFiles.length; i++) {
                java.io.File file = arrFiles[i];
                if (file.isFile()) {
                    fileList.add(file.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1728554224663L) {
            System.out.println(timeUsed + "");
        }
        return fileList;
    }

    /**
     * Byte totals filled by getExternalStorageInfo, with availableBytes being the space the app
     * can use.
     */
    public static class StorageInfo {
        public long totalBytes;
        public long availableBytes;
    }

}
