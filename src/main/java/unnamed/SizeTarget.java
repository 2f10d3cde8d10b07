/*
 * Gives Glide a Target<File> whose lifecycle and resource callbacks are all no-ops, so a subclass
 * overrides only what it needs, such as onResourceReady to receive the downloaded file. Glide
 * hands the running request in through setRequest and reads it back through getRequest. It asks
 * for the size through getSize, which answers at once from the fixed override dimensions.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public abstract class SizeTarget implements Target<File> {
    /**
     * Fixed dimensions reported by getSize; set once in the constructor and never changed
     * afterwards.
     */
    private final int overrideWidth;
    private final int overrideHeight;

    private Request request;

    /**
     * Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the default target asks for the
     * resource at its original size rather than a scaled one.
     */
    public SizeTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * @param width  The width in pixels of the desired resource.
     * @param height The height in pixels of the desired resource.
     */
    private SizeTarget(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onResourceReady(@NonNull File resource,
                                Transition<? super File> transition) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Kept so Glide can find and clear the request tied to this target when it is reused.
        this.request = request;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return this.request;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // isValidDimensions accepts positive values or SIZE_ORIGINAL, so the default MIN_VALUE
        // pair passes and the callback fires synchronously on the calling thread.
        if (Util.isValidDimensions(overrideWidth, overrideHeight)) {
            cb.onSizeReady(overrideWidth, overrideHeight);
            return;
        }

        throw new IllegalArgumentException(StringDecoder.decode("")
                + overrideWidth
                + StringDecoder.decode("")
                + overrideHeight
                + StringDecoder.decode(""));
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing.
    }
}
