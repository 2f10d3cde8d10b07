/*
 * Reacts to load events from a SubsamplingScaleImageView. On a successful load it hides the
 * progress bar and picks a minimum scale type from the longImage flag. On a full image load error
 * it shows the given drawable resource instead and hides the bar. Ready, preview and tile
 * callbacks are left empty, so those events change nothing on screen.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageLoadEventListener implements SubsamplingScaleImageView.OnImageEventListener {

    private final SubsamplingScaleImageView imageView;
    private final ProgressBar progressBar;
    private final int errorImageResId;
    private final boolean longImage;

    public ImageLoadEventListener(SubsamplingScaleImageView imageView, ProgressBar progressBar, int errorImageResId, boolean longImage) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.errorImageResId = errorImageResId;
        this.longImage = longImage;
    }

    @Override public void onReady() {

    }

    /**
     * INVISIBLE hides the bar but keeps its layout space, so the views around it do not shift.
     */
    @Override public void onImageLoaded() {
        progressBar.setVisibility(View.INVISIBLE);
        if (longImage) {
            imageView.setMinimumScaleType(4);
        } else {
            imageView.setMinimumScaleType(1);
        }
    }

    @Override public void onPreviewLoadError(Exception e) {

    }

    @Override public void onImageLoadError(Exception e) {
        imageView.setImage(ImageSource.resource(errorImageResId));
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override public void onTileLoadError(Exception e) {

    }

    @Override public void onPreviewReleased() {

    }
}
