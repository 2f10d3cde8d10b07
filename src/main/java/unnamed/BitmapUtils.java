/*
 * Static helpers for Android bitmaps and Uris that share no mutable state. getFilePath turns a Uri
 * into a file path by delegating to getRealPathFromUri, which picks a branch from authority and
 * scheme tests and falls back to getDataColumn for cursor lookups. loadScaledRotatedBitmap chains
 * readExifRotation, decodeSampledFile and rotateBitmap to load an image file at reduced size.
 * Other methods build new bitmaps (scaled, center-cropped, rounded, overlaid) or draw a bitmap
 * into a canvas box. drawDrawableWithMode dispatches to the tile, stretch and fit-inside drawing
 * helpers using the three mode constants.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Scaling modes read by drawDrawableWithMode; for a BitmapDrawable, any other int value draws
     * nothing.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;
    /**
     * Log tag passed to the Log.i calls in resizeBitmap.
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * From KitKat on, returns getRealPathFromUri's result unchanged. On older releases, it rejects
     * Uris whose text after the first 10 characters starts with a decoded prefix, then reads a
     * single decoded column from the first row of a content resolver query.
     */
    public static String getFilePath(Context context, Uri uri) {
        long millis = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String realPathFromUri = getRealPathFromUri(context, uri);
            long un = System.currentTimeMillis() - millis;
            if (un > 1728554216492L) System.out.println(un + "");
            return realPathFromUri;
        } else {
            if (uri != null){
                // Skips the first 10 characters of the Uri text; a Uri string shorter than 10
                // characters makes substring throw StringIndexOutOfBoundsException.
                String substring = uri.toString().substring(10, uri.toString().length());
                if (substring.startsWith(StringDecoder.decode(""))) {
                    long un = System.currentTimeMillis() - millis;
                    if (un > 1728554216492L) System.out.println(un + "");
                    return null;
                }
            }
            // The null check above only guards the prefix test, so a null uri still reaches the
            // query below.
            String[] projection = {StringDecoder.decode("")};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            // A null cursor from the resolver leads to a null return. A non-null cursor is closed
            // right after its one value is read.
            if (cursor != null) {
                cursor.moveToFirst();
                String imgPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                long un = System.currentTimeMillis() - millis;
                if (un > 1728554216492L) System.out.println(un + "");
                return imgPath;
            }
            long un = System.currentTimeMillis() - millis;
            if (un > 1728554216492L) System.out.println(un + "");
            return null;
        }
    }


    /**
     * Builds a new bitmap from the whole source through a rotation matrix and leaves the source
     * untouched. createBitmap recomputes bounds for the rotated image, so a 90 or 270 degree turn
     * swaps the sides: 400x300 becomes 300x400. The true flag asks for filtered sampling.
     */
    public static Bitmap rotateBitmap(int rotateValue, Bitmap bitmap) {
        long un1 = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateValue);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return resizedBitmap;
    }

    /**
     * Queries the Uri for a single column and returns its value from the first row.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The column value, or null if the query returned no rows.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        long un1 = System.currentTimeMillis();
        Cursor cursor = null;
        StringDecoder.decode("");
        // Single-column projection; the same decoded name is looked up again below with
        // getColumnIndexOrThrow.
        String[] projection = {
                StringDecoder.decode("")
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor or an empty result (moveToFirst false) gives null instead of an
            // exception.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks that
                // column; the finally block still closes the cursor.
                int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                String path = cursor.getString(column_index);
                return path;
            }
            return null;
        } finally {
            // Runs on every exit path, including the early return of the path and any thrown
            // exception, so the cursor is always released.
            if (cursor != null)
                cursor.close();

            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
        }
    }

    /**
     * True only when the Uri authority equals a decoded constant. A null uri throws
     * NullPointerException. getRealPathFromUri tests this first among document Uris.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        long un1 = System.currentTimeMillis();
        boolean b = StringDecoder.decode("").equals(uri.getAuthority());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");

        return b;
    }

    /**
     * Same authority comparison against another decoded constant. getRealPathFromUri checks it
     * last, after isNumericIdDocument.
     */
    public static boolean isMediaDocument(Uri uri) {
        long un1 = System.currentTimeMillis();
        boolean b = StringDecoder.decode("").equals(uri.getAuthority());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");

        return b;
    }

    /**
     * Authority comparison used by getRealPathFromUri to choose the branch that parses the
     * document id as a long.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        long un1 = System.currentTimeMillis();
        boolean equals1 = StringDecoder.decode("")
                .equals(uri.getAuthority());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");

        return equals1;
    }

    /**
     * Multiplies each side by the ratio and truncates toward zero before resizing. For example,
     * 333x200 at 0.5 gives 166x100. A ratio of 1 returns src itself through resizeBitmap's
     * equal-size check. A ratio small enough to truncate a side to 0 makes createScaledBitmap
     * throw, and resizeBitmap turns that into null.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scaleRatio) {
        long un1 = System.currentTimeMillis();
        Bitmap resizeBitmap = resizeBitmap(src, (int) (src.getWidth() * scaleRatio)
                , (int) (src.getHeight() * scaleRatio));
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");
        return resizeBitmap;
    }
    /**
     * Renders both drawables into a new ARGB_8888 bitmap the intrinsic size of the bottom one. A
     * drawable without intrinsic size reports -1, which makes createBitmap throw.
     */
    public static Drawable overlayDrawables(Context context, Drawable bottomDrawable,
                                            Drawable topDrawable) {
        long un1 = System.currentTimeMillis();
        int height = bottomDrawable.getIntrinsicHeight();
        int width = bottomDrawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int iconHeight = topDrawable.getIntrinsicHeight();
        int iconWidth = topDrawable.getIntrinsicWidth();

        bottomDrawable.setBounds(0, 0, width, height);
        bottomDrawable.draw(canvas);


        // The top drawable is anchored at the top-left corner at its own intrinsic size. Any part
        // larger than the bottom bitmap falls outside it and is dropped.
        topDrawable.setBounds(0, 0, iconWidth, iconHeight);
        topDrawable.draw(canvas);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Scales the result by the screen density so it reports its size in display terms rather
        // than the bitmap's default density.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return bitmapDrawable;
    }

    /**
     * Maps only the three rotation orientations to degrees. Every other value, including mirrored
     * orientations and a missing tag, yields 0. An IOException is printed and also yields 0.
     */
    public static int readExifRotation(String filePath) {
        long un1 = System.currentTimeMillis();
        int rotation = 0;
        try {
            ExifInterface exifReader = new ExifInterface(filePath);

            // Falls back to ORIENTATION_NORMAL when the file has no such tag, which lands in no
            // case and keeps rotation at 0.
            int Orientation = exifReader.getAttributeInt(StringDecoder.decode(""),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (Orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Logs the result on every path, including after an IOException.
        LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + rotation);
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return rotation;
    }

    /**
     * Draws the bitmap inside the box without distorting it. A bitmap that fits on both axes is
     * centered at natural size and never enlarged. Otherwise it is shrunk uniformly until the
     * tighter side fits, then centered.
     */
    public static void drawBitmapFitInside(Canvas canvas, Bitmap bitmap, int left, int top, int right,
                                           int bottom, Paint paint) {
        long un1 = System.currentTimeMillis();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int boxWidth = right - left;
        int boxHeight = bottom - top;

        // Saves the canvas so the translate and scale below affect only this one drawBitmap;
        // restore undoes them.
        canvas.save();

        if (bitmapWidth <= boxWidth && bitmapHeight <= boxHeight) {

            int dx = (boxWidth - (bitmapWidth)) / 2;
            int dy = (boxHeight - (bitmapHeight)) / 2;
            canvas.translate(left + dx, top + dy);
        } else {
            // Compares aspect ratios by cross-multiplying instead of dividing. For a box 200x100
            // and a bitmap 400x400, 200*400 = 80000 exceeds 100*400 = 40000, so height limits:
            // scale 0.25, scaled width 100, dx 50, dy 0.
            if (boxWidth * bitmapHeight > boxHeight * bitmapWidth) {
                float scale = (float) boxHeight / bitmapHeight;

                int scaledWidth = (int) (scale * bitmapWidth);

                int dx = (boxWidth - scaledWidth) / 2;

                int dy = (boxHeight - (int) (scale * bitmapHeight)) / 2;
                canvas.translate(left + dx, top + dy);
                // Translate comes before scale, so the offset is in box pixels while drawing at
                // (0,0) uses scaled bitmap coordinates.
                canvas.scale(scale, scale);
            } else {
                float scale = (float) boxWidth / bitmapWidth;

                int scaledHeight = (int) (scale * bitmapHeight);

                int dx = (boxWidth - (int) (scale * bitmapWidth)) / 2;

                int dy = (boxHeight - scaledHeight) / 2;
                canvas.translate(left + dx, top + dy);
                canvas.scale(scale, scale);
            }
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }

    /**
     * Authority comparison; when true, getRealPathFromUri returns the Uri's last path segment
     * directly as the path.
     */
    public static boolean hasPathAsLastSegment(Uri uri) {
        long un1 = System.currentTimeMillis();
        boolean equals = StringDecoder.decode("")
                .equals(uri.getAuthority());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");

        return equals;
    }

    /**
     * Returns a dstWidth x dstHeight bitmap that covers the target with a uniform scale and trims
     * the excess equally from both sides. A null src, or one already at the target size, comes
     * back as the same instance.
     */
    public static Bitmap centerCrop(final Bitmap src, int dstWidth, int dstHeight) {
        long un1 = System.currentTimeMillis();
        if (src == null) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        if (width == dstWidth && height == dstHeight) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return src;
        }

        Matrix matrix = new Matrix();

        float scale;

        // Starts from the height ratio and switches to the width ratio if that would leave the
        // width short, so the scaled image covers the target on both axes.
        scale = (float) dstHeight / (float) height;

        if (width * scale < dstWidth) {
            scale = (float) dstWidth / width;
        }

        matrix.postScale(scale, scale);

        // Overshoot on each axis after scaling. For src 400x300 and target 100x100: scale about
        // 0.333, dstXf about 33.3, dstYf about 0.
        float dstXf = scale * width - dstWidth;

        float dstYf = scale * height - dstHeight;

        if (dstXf > 0 || dstYf > 0) {
            Bitmap dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

            int dstX, dstY;

            if (dstXf > 0) {
                // The cast binds before the division, so 33.3 becomes 33 and then 16: the crop
                // starts 16 pixels in from the left.
                dstX = (int) dstXf / 2;
            } else {
                dstX = 0;
            }

            if (dstYf > 0) {
                dstY = (int) dstYf / 2;
            } else {
                dstY = 0;
            }

            dst = Bitmap.createBitmap(dst, dstX, dstY, dstWidth, dstHeight);
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return dst;
        } else {
            // With no overshoot on either axis, the scaled bitmap already matches the target and
            // is returned without a crop.
            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return bitmap;
        }
    }


    /**
     * Scales to exact dimensions with filtering, ignoring aspect ratio. A null src is logged and
     * gives null. An equal size returns src itself, not a copy.
     */
    public static Bitmap resizeBitmap(final Bitmap src, int dstWidth,
                                      int dstHeight) {
        long un1 = System.currentTimeMillis();
        if (src == null) {
            Log.i(TAG, StringDecoder.decode(""));
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return null;
        }
        if (dstWidth == src.getWidth() && dstHeight == src.getHeight()) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return src;
        }
        try {
            Bitmap bitmap = Bitmap.createScaledBitmap(src, dstWidth, dstHeight,
                    true);
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return bitmap;
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringDecoder.decode(""));
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return null;
        } catch (Exception e) {
            Log.i(TAG, StringDecoder.decode(""));
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
        }

        return null;
    }


    /**
     * Handles only BitmapDrawable and NinePatchDrawable; other drawable types draw nothing.
     */
    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int scalingMode, int left, int top,
                                            int right, int bottom, Paint paint) {
        long un1 = System.currentTimeMillis();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A recycled bitmap cannot be drawn, so null and recycled bitmaps are skipped
            // silently.
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (scalingMode) {
                    case MODE_TILE: {
                        drawBitmapTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                    case MODE_STRETCH: {
                        drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                    case MODE_CENTER: {
                        drawBitmapFitInside(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch ignores scalingMode and stretches by its own patch rules. setBounds
            // leaves the drawable's bounds changed after this call.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }


    /**
     * Tiles the bitmap across the box. A bitmap larger than the box on either side is stretched to
     * fit instead.
     */
    public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom,
                                       Paint paint) {
        long un1 = System.currentTimeMillis();
        int widthCount = right - left;
        if (bitmap.getWidth() > widthCount || bitmap.getHeight() > bottom - top) {
            drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
        } else {
            // The rect starts at (0,0) because the canvas is translated to the box corner. The
            // repeating shader tiles from canvas origin, so this puts the first tile at the box's
            // top-left.
            Rect rect = new Rect(0, 0, widthCount, bottom - top);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The caller's shader is kept and put back after drawing, so the shared paint comes
            // out as it came in.
            Shader tempShader = paint.getShader();
            paint.setShader(bitmapShader);

            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);
            paint.setShader(tempShader);
            canvas.restore();
        }
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. Any exception
     * during encoding, such as a null bitmap, is printed and gives null.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        long un1 = System.currentTimeMillis();
        byte[] buffer = null;
        ByteArrayOutputStream bout = null;
        try {
            bout = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
            buffer = bout.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
        }
        return buffer;
    }


    public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right,
                                           int bottom, Paint paint) {
        long un1 = System.currentTimeMillis();
        // X and Y scales are independent, so aspect ratio is not kept. For example, a 100x50
        // bitmap in a 300x300 box scales by 3 across and 6 down.
        float scaleX = (float) (right - left) / (bitmap.getWidth());
        float scaleY = (float) (bottom - top) / (bitmap.getHeight());

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }


    /**
     * Decodes the file at a power-of-two sample size, the largest that keeps both decoded sides at
     * least the requested size. IOException, including a missing file, is printed and gives null.
     */
    public static Bitmap decodeSampledFile(String file, int destWidth, int destHeight) {
        long un1 = System.currentTimeMillis();
        try {
            Bitmap bitmap = null;
            File f = new File(file);

            BitmapFactory.Options options1 = new BitmapFactory.Options();
            // 这里设置options1.inJustDecodeBounds为true，
            // 表示只解码图片区域，而不真正解码出Bitmap。
            // 这里我们只需要获取bitmap的尺寸信息，不必真正获取Bitmap。
            options1.inJustDecodeBounds = true;
            FileInputStream fis1 = new FileInputStream(f);
            BitmapFactory.decodeStream(fis1, null, options1);
            fis1.close();
            // Doubles the sample only while halving again still meets both targets. For a
            // 4000x3000 file and a 1000x1000 target: scale 1 gives 2000/1500, both large enough,
            // so scale becomes 2. Then 1000/750 fails on height, so the decode is about 2000x1500.
            int scale = 1;
            while (options1.outWidth / scale / 2 >= destWidth && options1.outHeight / scale / 2 >= destHeight) {
                scale *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Fresh options without inJustDecodeBounds, so this pass allocates pixels, subsampled
            // by scale.
            options2.inSampleSize = scale;
            // 重新打开文件流，按采样率真正解码出Bitmap。
            FileInputStream fis2 = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis2, null, options2);
            fis2.close();
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return null;
    }

    /**
     * Picks a centered source region whose aspect matches the target, then draws it scaled into a
     * new dstWidth x dstHeight bitmap through a rounded-rect mask. A null src gives null.
     */
    public static Bitmap cropToRoundedRect(final Bitmap src, float roundPx, int dstWidth,
                                           int dstHeight) {
        long un1 = System.currentTimeMillis();
        if (src == null) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return src;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        Rect rect = new Rect(0, 0, width, height);
        if (width != dstWidth || height != dstHeight) {

            // Same cover-scale choice as centerCrop: height ratio first, width ratio if the width
            // would fall short.
            float scale = (float) dstHeight / (float) height;

            if (width * scale < dstWidth) {
                scale = (float) dstWidth / width;
            }

            float dstXf = scale * width - dstWidth;

            float dstYf = scale * height - dstHeight;

            if (dstXf > 0 || dstYf > 0) {
                // Source width beyond what the target shows at this scale, with half trimmed from
                // each side. For src 400x300 and a 100x100 target, scale 1/3 gives dx = 400 - 300
                // = 100, so dstX 50. dy is 0, which makes rect (50,0,350,300), a 300x300 square.
                float dx = width - (float) dstWidth / scale;
                int dstX;
                if (dx > 0) {
                    dstX = (int) dx / 2;
                } else {
                    dstX = 0;
                }

                float dy = height - (float) dstHeight / scale;
                int dstY;
                if (dy > 0) {
                    dstY = (int) dy / 2;
                } else {
                    dstY = 0;
                }

                // Trims are symmetric, so the region stays centered. When the sizes already match,
                // rect stays the whole source.
                rect.set(dstX, dstY, width - dstX, height - dstY);
            }
        }

        Bitmap output_before_scale = Bitmap.createBitmap(dstWidth, dstHeight,
                Bitmap.Config.ARGB_8888);

        // 创建一个拥有和输出图像相同大小的画布环境, 准备开始在画布中绘制东西
        Canvas canvas = new Canvas(output_before_scale);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect1 = new Rect(0, 0, output_before_scale.getWidth(),
                output_before_scale.getHeight());
        final RectF rectF = new RectF(rect1);
        paint.setAntiAlias(true);
        // Clears to fully transparent so everything outside the rounded rect ends up with zero
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the mask has alpha and takes no color from the
        // mask. The gray color matters only for its opaque alpha, and the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Maps the chosen source region onto the full output. Integer trims can leave their
        // aspects slightly unequal, which shows as a tiny stretch.
        canvas.drawBitmap(src, rect, rect1, paint);
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return output_before_scale;
    }


    /**
     * Fills the whole box with the bitmap at a uniform scale and clips what overflows. Unlike
     * fit-inside, it also enlarges small bitmaps. A null bitmap draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right,
                                            int bottom, Paint paint) {
        long un1 = System.currentTimeMillis();
        if (bitmap == null) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int boxWidth = right - left;
        int boxHeight = bottom - top;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // Comparison opposite to drawBitmapFitInside, picking the larger scale. For box 100x100
        // and bitmap 400x200, 20000 < 40000 gives scale 0.5 and scaled width 200. dx is -50, and
        // the clip drops 50 pixels per side.
        if (boxWidth * bitmapHeight < boxHeight * bitmapWidth) {

            float scale = (float) boxHeight / bitmapHeight;

            int scaledWidth = (int) (scale * bitmapWidth);

            int dx = (boxWidth - scaledWidth) / 2;

            int dy = (boxHeight - (int) (scale * bitmapHeight)) / 2;
            canvas.translate(left + dx, top + dy);
            canvas.scale(scale, scale);
        } else {
            float scale = (float) boxWidth / bitmapWidth;

            int scaledHeight = (int) (scale * bitmapHeight);

            int dx = (boxWidth - (int) (scale * bitmapWidth)) / 2;

            int dy = (boxHeight - scaledHeight) / 2;
            canvas.translate(left + dx, top + dy);
            canvas.scale(scale, scale);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }


    /**
     * Like overlayDrawables, but places the top drawable near the top-right corner of the bottom
     * one instead of at its origin.
     */
    public static Drawable overlayBadge(Context context, Drawable bottomDrawable,
                                        Drawable topDrawable) {

        long un1 = System.currentTimeMillis();
        int height = bottomDrawable.getIntrinsicHeight();
        int width = bottomDrawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int iconHeight = topDrawable.getIntrinsicHeight();
        int iconWidth = topDrawable.getIntrinsicWidth();

        bottomDrawable.setBounds(0, 0, width, height);
        bottomDrawable.draw(canvas);

        canvas.save();
        // With d = ScreenUtils3.dpToPx(context, 5.0F), the icon's top-left lands at (width -
        // iconWidth - d, d), leaving a gap of d to the right and top edges.
        canvas.translate((width - iconWidth - ScreenUtils3.dpToPx(context, 5.0F)),
                ScreenUtils3.dpToPx(context, 5.0F));
        topDrawable.setBounds(0, 0, iconWidth, iconHeight);
        topDrawable.draw(canvas);
        canvas.restore();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return bitmapDrawable;
    }


    /**
     * Reads the orientation before decoding, then rotates the sampled bitmap if needed. Sampling
     * compares expectWidth with the stored, unrotated width, so after a 90 or 270 turn the sides
     * swap relative to the request.
     */
    public static Bitmap loadScaledRotatedBitmap(final String picturePath, int expectWidth, int expectHeight) {
        long un1 = System.currentTimeMillis();
        try {
            int rotateValue = readExifRotation(picturePath);
            Bitmap bitmap = decodeSampledFile(picturePath, expectWidth, expectHeight);
            if (rotateValue == 0) {
                long un = System.currentTimeMillis() - un1;
                if (un > 1728554216492L) System.out.println(un + "");
                return bitmap;
            }
            // When decoding failed and returned null, rotateBitmap throws NullPointerException.
            // The catch below turns that into null.
            Bitmap tempBitmap = rotateBitmap(rotateValue, bitmap);


            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return tempBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return null;
    }

    /**
     * Returns a same-size ARGB_8888 copy whose corners are cut transparent with the given radius.
     * A null input gives null.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radious) {
        long un1 = System.currentTimeMillis();
        if (bitmap == null) {
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216492L) System.out.println(un + "");
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建一个拥有和输出图像相同大小的画布环境, 准备开始在画布中绘制东西
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radious, radious, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are identical, so pixels copy one-to-one, and SRC_IN keeps
        // only those under the rounded mask.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
        return output;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUri(Context context, Uri uri) {
        long un1 = System.currentTimeMillis();

        // DocumentsContract exists only from KitKat, so this check guards the document-Uri branch
        // on older releases.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Splits the document id at a decoded separator. An id without it has no split[1],
                // and reading split[1] throws ArrayIndexOutOfBoundsException.
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];
                // Only one decoded type builds a path under external storage. Any other type
                // leaves this branch and reaches the null return at the end.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    String s = Environment.getExternalStorageDirectory()
                            + StringDecoder.decode("")
                            + split[1];
                    long un = System.currentTimeMillis() - un1;
                    if (un > 1728554216493L) System.out.println(un + "");
                    return s;
                }
            } else if (isNumericIdDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException if the document id is not purely
                // numeric; nothing here catches it.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                String dataColumn = getDataColumn(context, contentUri, null, null);
                long un = System.currentTimeMillis() - un1;
                if (un > 1728554216493L) System.out.println(un + "");
                return dataColumn;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type prefix chooses among images, video and audio external content Uris; an
                // unrecognised type gives null.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }

                StringDecoder.decode("");
                String[] selectionArgs = new String[]{
                        split[1]
                };
                // Queries that collection with a decoded selection, using the part of the id after
                // the separator as its single argument.
                String dataColumn = getDataColumn(context, contentUri, StringDecoder.decode(""), selectionArgs);
                long un = System.currentTimeMillis() - un1;
                if (un > 1728554216493L) System.out.println(un + "");
                return dataColumn;
            }
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

            if (hasPathAsLastSegment(uri)) {
                String lastPathSegment = uri.getLastPathSegment();
                long un = System.currentTimeMillis() - un1;
                if (un > 1728554216493L) System.out.println(un + "");
                return lastPathSegment;
            }
            // For this scheme, the last path segment is used as the path when hasPathAsLastSegment
            // holds; otherwise the data column is queried.
            String dataColumn = getDataColumn(context, uri, null, null);
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return dataColumn;
        } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            long un = System.currentTimeMillis() - un1;
            if (un > 1728554216493L) System.out.println(un + "");
            return path;
        }
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216493L) System.out.println(un + "");
        return null;
    }

    /**
     * Maps a bitmap of the given size onto the box, stretched slightly past its edges.
     */
    public static void setScaleMatrix(Matrix matrix, int bitmapWidth, int bitmapHeight,
                                      int boxLeftX, int boxTopY, int boxRightX, int boxBottomY) {
        long un1 = System.currentTimeMillis();
        // setTranslate replaces any earlier contents of the matrix. preScale then scales bitmap
        // coordinates before the shift, so a 100x50 bitmap in box (10,20,210,120) scales by 2.02
        // on both axes. Its far corner lands at (212,121), 2 and 1 pixels past the box.
        matrix.setTranslate(boxLeftX, boxTopY);
        matrix.preScale((float) (1.01 * (boxRightX - boxLeftX) / bitmapWidth),
                (float) (1.01 * (boxBottomY - boxTopY) / bitmapHeight));
        long un = System.currentTimeMillis() - un1;
        if (un > 1728554216492L) System.out.println(un + "");
    }

}
