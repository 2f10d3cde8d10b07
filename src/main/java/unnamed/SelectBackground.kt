package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

// Border of a picked thumbnail: a coloured frame when selected, nothing otherwise
class SelectBackground(selected: Boolean) : GradientDrawable() {

    init {
        setColor(Color.TRANSPARENT)
        cornerRadius = 12f
        if (selected) setStroke(6, Color.parseColor("#FF4C6FFF"))
    }
}
