/*
 * Shrinks image files. The Builder gathers paths, filters them by size and by an optional
 * predicate, and compresses each one on AsyncTask's serial executor. Start, success and error
 * callbacks are posted to the main thread. For each file, the path is wrapped in an ImageSource3
 * whose every open() returns a fresh FileInputStream, and all of these streams are closed
 * afterwards. ImageCompressor reads the bounds first, picks a sample size from the long side and
 * the aspect ratio, decodes, rotates JPEGs by their orientation tag, and writes the result at
 * quality 60.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Checker;

public class ImageCompressor {
    private File outputFile;
    /**
     * Reopened for each read, because the bounds, decode, JPEG check and orientation lookup each
     * need their own stream.
     */
    private ImageSource3 source;
    /**
     * Pixel size read from the bounds only; computeSampleSize may round these fields up to even.
     */
    private int width;
    private int height;
    private boolean usePng;

    /**
     * inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating pixels.
     * The stream opened here is left open; closing it falls to the source's owner, as
     * Builder.compress does.
     */
    public ImageCompressor(ImageSource3 imageSource, File outputFile, boolean usePng) throws IOException {
        this.outputFile = outputFile;
        this.source = imageSource;
        this.usePng = usePng;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(imageSource.open(), null, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    /**
     * Returns a new bitmap rotated by the given degrees, with filtering to smooth the resampling.
     * The input bitmap is not recycled here.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Chooses BitmapFactory's inSampleSize from the long side and the short/long ratio.
     * Near-square images (ratio above 0.5625) use fixed bands: under 1664 gives 1, under 4990
     * gives 2, and between 4990 and 10240 gives 4. For example, 3000x4000 has ratio 0.75 and long
     * side 4000, so it gives 2.
     */
    private int computeSampleSize() {
        // Odd sides are rounded up to even, and this also changes the stored width and height
        // fields.
        if(this.width % 2 == 1) {
            ++this.width;
        }

        if(this.height % 2 == 1) {
            ++this.height;
        }

        int longSide = Math.max(this.width, this.height);
        // ratio of short side to long side
        float ratio = ((float)Math.min(this.width, this.height)) / longSide;
        int mediumLimit = 4990;
        if(ratio <= 1f && ratio > 0.5625f) {
            if(longSide < 1664) {
                return 1;
            }

            if(longSide < mediumLimit) {
                return 2;
            }

            if(longSide > mediumLimit && longSide < 10240) {
                return 4;
            }

            // For example, a long side of 12800 gives 12800/1280 = 10; the zero guard keeps the
            // result at least 1.
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }

        // Ratios in (0.5, 0.5625] divide the long side by 1280. For example, 1080x1920 has ratio
        // exactly 0.5625, so 1920/1280 gives 1.
        if(((double)ratio) <= 0.5625 && (((double)ratio)) > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }

        // For elongated images, the long side is divided by 1280/ratio and rounded up. For
        // example, 1000x4000 has ratio 0.25, so 4000/5120 rounds up to 1.
        return ((int)Math.ceil((((double)longSide)) / (1280 / (((double)ratio)))));
    }

    /**
     * Decodes at the chosen sample size, corrects JPEG orientation, encodes to memory, then writes
     * the bytes to outputFile, replacing any existing file.
     */
    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.computeSampleSize();
        Bitmap bitmap = BitmapFactory.decodeStream(this.source.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Each Checker call gets its own stream, since each one reads from the start of the file.
        if(Checker.SINGLE.isJPG(this.source.open())) {
            bitmap = this.rotateBitmap(bitmap, Checker.SINGLE.getOrientation(this.source.open()));
        }

        // Quality 60 applies to JPEG; the PNG encoder ignores the quality value.
        bitmap.compress((this.usePng ? Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG), 60, stream);
        // Recycling frees pixel memory before the file write, so the bitmap must not be used after
        // this line.
        bitmap.recycle();
        FileOutputStream outputStream = new FileOutputStream(this.outputFile);
        outputStream.write(stream.toByteArray());
        outputStream.flush();
        outputStream.close();
        stream.close();
        return this.outputFile;
    }

    /**
     * Returns a new Builder bound to the Context, whose cache dir is the default output directory.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Returning false for a path skips compression and hands back the original file.
     */
    public interface CompressionPredicate {
        boolean apply(String path);
    }

    /**
     * Supplies the output file name for a source path; without a listener, the source's own name
     * is reused.
     */
    public interface RenameListener {
        String rename(String filePath);
    }

    /**
     * 按大小过滤后压缩到目标目录，结果在主线程回调
     */
    public static class Builder {
        private final Context context;
        /**
         * Pending paths. launch snapshots and then clears them, so the same Builder can be reused
         * with new loads.
         */
        private final List<String> paths = new ArrayList<>();
        /**
         * Files at or below this many KB are returned uncompressed; a value of zero or less
         * compresses every file.
         */
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private RenameListener renameListener;
        private DownloadListener compressListener;
        /**
         * Every listener call is posted through this handler to the main thread, whatever thread
         * runs the work.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(RenameListener renameListener) {
            this.renameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(DownloadListener compressListener) {
            this.compressListener = compressListener;
            return this;
        }

        /**
         * Queues one task per path on AsyncTask's shared serial executor. Files are therefore
         * compressed one at a time in load order, behind any other work on that executor.
         */
        public void launch() {
            // With no paths and no listener, execution falls through and nothing is queued.
            if (paths.isEmpty() && compressListener != null) {
                compressListener.onError(new NullPointerException("image file cannot be null"));
                return;
            }
            // Each task captures its own path string, so clearing paths after the loop does not
            // affect queued work.
            for (final String path : new ArrayList<>(paths)) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    // Each file gets its own onStart, which is posted before that file's onSuccess
                    // or onError.
                    handler.post(() -> { if (compressListener != null) compressListener.onStart(); });
                    try {
                        File result = compress(path);
                        handler.post(() -> { if (compressListener != null) compressListener.onSuccess(result); });
                    } catch (IOException | RuntimeException e) {
                        handler.post(() -> { if (compressListener != null) compressListener.onError(e); });
                    }
                });
            }
            paths.clear();
        }

        /**
         * Returns the source file itself when the predicate rejects it or it is too small.
         * Otherwise it returns a newly compressed file in targetDir, or in the cache dir when
         * targetDir is empty.
         */
        private File compress(String path) throws IOException {
            File source = new File(path);
            // The byte threshold is ignoreSizeKb shifted left by 10. With the default 100 this is
            // 102400, so a 102400-byte file is kept and a 102401-byte file is compressed. A
            // missing file is compressed only when the threshold is zero or less.
            boolean needCompress = ignoreSizeKb <= 0 || (source.exists() && source.length() > ((long) ignoreSizeKb << 10));
            if ((predicate != null && !predicate.apply(path)) || !needCompress) {
                return source;
            }
            String dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir().getAbsolutePath() : targetDir;
            String name = renameListener != null ? renameListener.rename(path) : source.getName();
            // Records every stream the source hands out, including those ImageCompressor opens
            // without closing, so the finally block can close them all.
            final List<InputStream> opened = new ArrayList<>();
            ImageSource3 imageSource = new ImageSource3() {
                @Override
                public InputStream open() throws IOException {
                    InputStream in = new FileInputStream(path);
                    opened.add(in);
                    return in;
                }

                @Override
                public String getPath() {
                    return path;
                }
            };
            try {
                // usePng is false, so Builder output is always JPEG-encoded whatever the source
                // format.
                return new ImageCompressor(imageSource, new File(dir, name), false).compress();
            } finally {
                for (InputStream in : opened) {
                    // Close failures are swallowed so that one bad stream neither stops the rest
                    // from closing nor replaces the result or the original exception.
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
