package unnamed

import android.content.Context
import android.graphics.Bitmap

// One picture on the cut-out canvas; it starts centred, fitted into widthPercent x heightPercent of the canvas
class MattingElement(
    context: Context,
    var bitmap: Bitmap?,
    val widthPercent: Float,
    val heightPercent: Float,
    isOriginal: Boolean
)
