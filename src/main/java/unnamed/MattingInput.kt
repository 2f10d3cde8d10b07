package unnamed

import android.content.Context
import android.graphics.Bitmap

// One cut-out placed on the matting canvas
class MattingInput(
    val context: Context,
    val bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val isOriginal: Boolean
)
