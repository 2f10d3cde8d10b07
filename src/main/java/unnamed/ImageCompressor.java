package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Checker;

public class ImageCompressor {
    private File outputFile;
    private ImageSource3 source;
    private int width;
    private int height;
    private boolean usePng;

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

    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private int computeSampleSize() {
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

            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }

        if(((double)ratio) <= 0.5625 && (((double)ratio)) > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }

        return ((int)Math.ceil((((double)longSide)) / (1280 / (((double)ratio)))));
    }

    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.computeSampleSize();
        Bitmap bitmap = BitmapFactory.decodeStream(this.source.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if(Checker.SINGLE.isJPG(this.source.open())) {
            bitmap = this.rotateBitmap(bitmap, Checker.SINGLE.getOrientation(this.source.open()));
        }

        bitmap.compress((this.usePng ? Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG), 60, stream);
        bitmap.recycle();
        FileOutputStream outputStream = new FileOutputStream(this.outputFile);
        outputStream.write(stream.toByteArray());
        outputStream.flush();
        outputStream.close();
        stream.close();
        return this.outputFile;
    }
}
