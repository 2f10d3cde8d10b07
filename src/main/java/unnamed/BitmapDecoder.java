package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

public interface BitmapDecoder {

    /**
     * Decodes the given image source to a {@link Bitmap}.
     *
     * @param imageSource The source image.
     * @return The decoded {@link Bitmap}.
     * @throws IOException If decoding fails.
     */
    Bitmap decode(ImageDecodingInfo imageSource) throws IOException;
}
