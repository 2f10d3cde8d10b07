/*
 * A text view whose clicks always start an intent built from a fixed action and URI. It also
 * caches views found by id.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoder

/**
 * description：案例底部提示
 */
class CaseNumberTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet) {


    init {
        // Goes through the override below, so the click handler is installed at construction even
        // if no caller sets a listener.
        setOnClickListener(null)
    }

    // Any listener passed in is ignored; a click always opens the fixed link
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener { view: View -> openLink() }
    }

    private fun openLink() {
        val data = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), data)
        context.startActivity(intent)
    }



    private val viewCache  = mutableMapOf<Int,View>()

    fun clearViewCache() {
        viewCache.clear()
    }

     /**
      * On a cache miss it searches this view's own subtree. Null results are not stored, so an
      * unknown id is searched again on every call.
      */
     fun findCachedView(acId: Int): View? {
        return viewCache[acId]?:run {
            val view = findViewById<View>(acId)
            if (view == null){
                null
            }else{
                viewCache.put(acId,view)
                view
            }

        }
    }

}
