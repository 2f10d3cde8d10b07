/*
 * Loads images into an ImageView through Glide. loadImage builds options from an optional
 * placeholder and error drawable, then picks GIF, WebP or bitmap decoding by URL prefix; the
 * rounded helpers center-crop, then round corners.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun loadImage(imageView: ImageView, url: String, placeholderRes: Int = 0, errorRes: Int = 0) {
    var baseOptions = RequestOptions()
    // A resource id of 0 means none, so the option is left unset; the error drawable follows the
    // same rule.
    if (placeholderRes != 0) baseOptions = baseOptions.placeholder(placeholderRes)
    if (errorRes != 0) baseOptions = baseOptions.error(errorRes)
    val options = baseOptions.format(DecodeFormat.DEFAULT)

    // Branches are tried in order, so a URL matching both prefixes takes the GIF path.
    when {
        url.startsWith(StringDecoder.decode("")) -> {
            Glide.with(imageView.context).asGif().load(url).apply(options).into(imageView)
        }
        url.startsWith(StringDecoder.decode("")) -> {
            // The transformation applies only when the result is a WebpDrawable, center-cropping
            // each of its frames.
            Glide.with(imageView.context).load(url).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())).apply(options).into(imageView)
        }
        else -> {
            Glide.with(imageView.context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(imageView)
        }
    }
}

fun loadResourceWithOptions(target: ImageView, url: Int, options: RequestOptions) {
    // Only the disk cache strategy is set here; decode format and transformations come from the
    // caller's options.
    Glide.with(target.context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(target)
}

fun loadRoundedResource(target: ImageView, res: Int, radius: Int) {
    // CenterCrop runs before rounding, so corners are cut on the cropped image; the 0 is the
    // corner margin.
    val options = RequestOptions().transform(CenterCrop(), RoundedCornersTransformation(radius, 0)).format(DecodeFormat.DEFAULT)
    Glide.with(target.context).asBitmap().load(res).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(target)
}

fun loadRoundedUrl(target: ImageView, url: String, radius: Int) {
    val options = RequestOptions().transform(CenterCrop(), RoundedCornersTransformation(radius, 0)).format(DecodeFormat.DEFAULT)
    Glide.with(target.context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(target)
}

fun loadRoundedFile(target: ImageView, file: String, radius: Int) {
    val options = RequestOptions().transform(CenterCrop(), RoundedCornersTransformation(radius, 0)).format(DecodeFormat.DEFAULT)
    Glide.with(target.context).asBitmap().load(File(file)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options).into(target)
}
