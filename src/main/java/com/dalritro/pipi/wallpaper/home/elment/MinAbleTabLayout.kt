/*
 * A TabLayout whose three constructors each write the value 10 into a private TabLayout field
 * through reflection. The write happens right after the superclass constructor, so it replaces
 * whatever value that constructor set.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        overrideTabField()
    }

    // Sets a private TabLayout field, looked up by reflection, to 10
    private fun overrideTabField() {
        // Failures in looking up, opening or setting the field are caught and printed. The view is
        // still created and keeps the superclass's value.
        try {
            val declaredField =
                TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            declaredField.isAccessible = true
            declaredField.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideTabField()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        overrideTabField()
    }
}
