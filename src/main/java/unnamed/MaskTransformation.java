/*
 * Glide transformation that cuts a bitmap to the shape of a drawable mask. The mask is drawn into
 * a pooled ARGB_8888 bitmap of the source's size, then the source is drawn over it with SRC_IN,
 * keeping only pixels where the mask has alpha. equals, hashCode and the disk cache key depend
 * only on maskId, so Glide caches each mask's results separately.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import androidx.core.content.ContextCompat;

public class MaskTransformation extends BitmapTransformation {

    private static final int VERSION = 1;

    private static final String ID = "jp.wasabeef.glide.transformations.MaskTransformation." + VERSION;

    /**
     * Shared by all instances. SRC_IN keeps source pixels only where the destination already has
     * alpha, scaled by that alpha.
     */
    private static Paint paint;

    static {
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private int maskId;

    public MaskTransformation(int maskId) {
        this.maskId = maskId;
    }

    /**
     * The output always matches the source's width and height; outWidth and outHeight are not
     * used.
     */
    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        Bitmap.Config config;

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        config = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = pool.get(width, height, config);
        // Marks the pooled bitmap as having alpha, so the transparent areas around the mask stay
        // transparent.
        bitmap.setHasAlpha(true);

        Drawable mask = ContextCompat.getDrawable(context.getApplicationContext(), maskId);

        Canvas canvas = new Canvas(bitmap);

        // The mask is stretched to the full bitmap before the source is drawn. Drawing order
        // matters: SRC_IN needs the mask already on the canvas.
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);

        canvas.drawBitmap(toTransform, 0, 0, paint);

        return bitmap;
    }

    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && ((MaskTransformation) o).maskId == maskId;
    }

    @Override
    public int hashCode() {
        // Depends only on maskId, like equals. For example, maskId 3 gives -1949385457 + 30 =
        // -1949385427.
        return -1949385457 + maskId * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by maskId; maskId 5 appends "5" to the string ending in ".1",
        // giving a key ending in ".15".
        messageDigest.update((ID + maskId).getBytes(CharsetConstants.CHARSET));
    }
}
